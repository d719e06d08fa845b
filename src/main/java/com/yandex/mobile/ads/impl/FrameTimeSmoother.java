/*
 * Adjusts frame release times to remove jitter and line them up with display vsyncs. Callers wrap
 * use in start and stop. start acquires the shared choreographer holder and listens for display
 * changes so the vsync interval follows the refresh rate. smoothFrameTime averages frame spacing
 * once enough frames are seen, resets when the result drifts too far, and then snaps to a vsync
 * taken from the holder's last frame time.
 */
package com.yandex.mobile.ads.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Choreographer;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Nullable;

public final class FrameTimeSmoother {
  private static final long MAX_ALLOWED_ERROR_NS = 20000000L; // 20ms

  private final WindowManager windowManager;
  private boolean initialized;
  /**
   * Holds the sentinel -9223372036854775807 until the refresh rate is read. While it is unset,
   * smoothFrameTime skips vsync snapping.
   */
  private long vsyncIntervalNs;
  private long vsyncOffsetNs;
  private long startFrameTimeNs;
  private long startSourceTimeNs;
  private long lastFrameTimeNs;
  private long lastSourceTimeNs;
  private long lastAdjustedTimeNs;
  /**
   * Frames counted since the last reset. Averaging starts once the count reaches 6.
   */
  private long frameCount;
  private final ChoreographerHolder frameCallbackOwner;
  private final DisplayRefreshListener displayListener;

  public FrameTimeSmoother(@Nullable Context context) {
    WindowManager wm = null;
    DisplayRefreshListener displayRefreshListener = null;
    // Without a context there is no window manager, and the listener and holder both stay null, so
    // start and stop do nothing.
    if (context != null) {
      context = context.getApplicationContext();
      wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
    this.windowManager = wm;
    if (wm != null) {
      if (Util2.SDK_INT >= 17) {
        displayRefreshListener = createDisplayListener(context);
      }
      this.displayListener = displayRefreshListener;
      this.frameCallbackOwner = ChoreographerHolder.getInstance();
    } else {
      this.displayListener = null;
      this.frameCallbackOwner = null;
    }
    vsyncIntervalNs = -9223372036854775807L;
    vsyncOffsetNs = -9223372036854775807L;
  }

  public void start() {
    initialized = false;
    if (windowManager != null) {
      frameCallbackOwner.acquire();
      if (displayListener != null) {
        displayListener.register();
      }
      updateVsyncInterval();
    }
  }

  public void stop() {
    if (windowManager != null) {
      if (displayListener != null) {
        displayListener.unregister();
      }
      frameCallbackOwner.release();
    }
  }

  public long smoothFrameTime(long millisTime, long vsyncTime) {
    // Multiplies the first argument by 1000. The rest of the method treats the result as
    // nanoseconds.
    long nanoTime = millisTime * 1000L;
    long jitterFreeFrameTimeNs = nanoTime;
    if (initialized) {
      // A repeat of the previous first argument does not count as a new frame. The last adjusted
      // time becomes the base for the next estimate.
      if (millisTime != lastSourceTimeNs) {
        frameCount++;
        lastFrameTimeNs = lastAdjustedTimeNs;
      }
      long totalFrameCount = frameCount;
      if (totalFrameCount >= 6L) {
        // Example: a start of 0, a current time of 120,000,000 and 6 frames give an average of
        // 20,000,000, which is added to the previous adjusted time.
        long averageFrameDurationNs = (jitterFreeFrameTimeNs - startFrameTimeNs) / totalFrameCount;
        jitterFreeFrameTimeNs = lastFrameTimeNs + averageFrameDurationNs;
        // If the estimate differs from the given time by more than the allowed error, the baseline
        // resets to the raw time. Otherwise the returned time follows the estimate, shifted by the
        // start offsets.
        if (isOutlier(jitterFreeFrameTimeNs, vsyncTime)) {
          initialized = false;
          jitterFreeFrameTimeNs = nanoTime;
        } else {
          vsyncTime = startSourceTimeNs + (jitterFreeFrameTimeNs - startFrameTimeNs);
        }
      } else {
        if (isOutlier(nanoTime, vsyncTime)) {
          initialized = false;
        }
        jitterFreeFrameTimeNs = nanoTime;
      }
    } else {
      jitterFreeFrameTimeNs = nanoTime;
    }
    // Runs on the first call, after start, or after an outlier. The current pair of times becomes
    // the new origin.
    if (!initialized) {
      initialized = true;
      startFrameTimeNs = nanoTime;
      startSourceTimeNs = vsyncTime;
      frameCount = 0;
    }
    lastSourceTimeNs = millisTime;
    lastAdjustedTimeNs = jitterFreeFrameTimeNs;
    if (frameCallbackOwner == null || vsyncIntervalNs == -9223372036854775807L) {
      return vsyncTime;
    }
    long vsyncTimeNs = frameCallbackOwner.lastFrameTimeNs;
    if (vsyncTimeNs == -9223372036854775807L) {
      return vsyncTime;
    }
    // Integer division finds a vsync near the target, and the branch places the target between two
    // vsyncs. Example: last vsync 1,000, interval 100 and target 1,250 give 1,200 and 1,300. The
    // tie picks 1,200, and an offset of 80 returns 1,120.
    long snappedTimeNs = vsyncTimeNs + vsyncIntervalNs * ((vsyncTime - vsyncTimeNs) / vsyncIntervalNs);
    long snappedBeforeTimeNs;
    if (vsyncTime <= snappedTimeNs) {
      snappedBeforeTimeNs = snappedTimeNs - vsyncIntervalNs;
    } else {
      snappedBeforeTimeNs = snappedTimeNs;
      snappedTimeNs = snappedTimeNs + vsyncIntervalNs;
    }
    long snappedTimeDiffNs = snappedTimeNs - vsyncTime;
    // Pick the closer vsync and release ahead of it by the offset.
    return (snappedTimeDiffNs >= vsyncTime - snappedBeforeTimeNs ? snappedBeforeTimeNs : snappedTimeNs)
        - vsyncOffsetNs;
  }

  private void updateVsyncInterval() {
    Display defaultDisplay = windowManager.getDefaultDisplay();
    if (defaultDisplay != null) {
      double displayRefreshRate = defaultDisplay.getRefreshRate();
      // Example: a 60 Hz display gives 16,666,666 ns, and the offset is 80% of that, 13,333,332
      // ns.
      vsyncIntervalNs = (long) (1E9d / displayRefreshRate);
      vsyncOffsetNs = (80 * vsyncIntervalNs) / 100;
    }
  }

  private boolean isOutlier(long jitterFreeTimeNs, long vsyncTimeNs) {
    long expectedNs = startSourceTimeNs + (jitterFreeTimeNs - startFrameTimeNs);
    long errorNs = vsyncTimeNs - expectedNs;
    return Math.abs(errorNs) > MAX_ALLOWED_ERROR_NS;
  }

  @TargetApi(17)
  private DisplayRefreshListener createDisplayListener(Context context) {
    DisplayManager displayManager =
        (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    return displayManager == null ? null : new DisplayRefreshListener(displayManager);
  }

  @TargetApi(17)
  public final class DisplayRefreshListener implements DisplayManager.DisplayListener {
    private final DisplayManager displayManager;

    public DisplayRefreshListener(DisplayManager displayManager) {
      this.displayManager = displayManager;
    }

    public void register() {
      displayManager.registerDisplayListener(this, null);
    }

    public void unregister() {
      displayManager.unregisterDisplayListener(this);
    }

    @Override
    public void onDisplayAdded(int displayId) { }

    @Override
    public void onDisplayChanged(int displayId) {
      if (displayId == Display.DEFAULT_DISPLAY) {
        updateVsyncInterval();
      }
    }

    @Override
    public void onDisplayRemoved(int displayId) { }
  }

  public static final class ChoreographerHolder implements Choreographer.FrameCallback, Handler.Callback {
    private static final ChoreographerHolder INSTANCE = new ChoreographerHolder();

    /**
     * Volatile because doFrame writes it on the holder's thread while smoothFrameTime reads it on
     * the caller's thread. The sentinel means no frame has been seen.
     */
    public volatile long lastFrameTimeNs = -9223372036854775807L;

    private final Handler handler;
    private Choreographer choreographer;
    private int callbackCount;

    public static ChoreographerHolder getInstance() {
      return INSTANCE;
    }

    private ChoreographerHolder() {
      // Message 0 runs Choreographer.getInstance on this dedicated handler thread, so the
      // choreographer is bound to that thread's looper.
      HandlerThread thread = new HandlerThread("ChoreographerOwner:Handler");
      thread.start();
      handler = Util2.createHandler(thread.getLooper(), this);
      handler.sendEmptyMessage(0);
    }

    public void acquire() {
      handler.sendEmptyMessage(1);
    }

    public void release() {
      handler.sendEmptyMessage(2);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
      lastFrameTimeNs = frameTimeNanos;
      // Re-posts itself with a 500 ms delay, so vsync timing is sampled about twice a second
      // rather than every frame.
      choreographer.postFrameCallbackDelayed(this, 500L);
    }

    @Override
    public boolean handleMessage(Message message) {
      switch (message.what) {
        case 0:
          choreographer = Choreographer.getInstance();
          return true;
        case 1:
          // Reference counted: only the first acquire posts the frame callback, and only the last
          // release removes it and resets the stored time.
          if (++callbackCount == 1) {
            choreographer.postFrameCallback(this);
          }
          return true;
        case 2:
          if (--callbackCount == 0) {
            choreographer.removeFrameCallback(this);
            lastFrameTimeNs = -9223372036854775807L;
          }
          return true;
      }
      return false;
    }
  }
}
