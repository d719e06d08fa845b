package com;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.google.common.base.Preconditions;

/**
 * Reference-counted owner of a playback Looper, creating a thread for it when none was supplied.
 */
public final class PlaybackLooperHolder {

  public final Object lock;

  public Looper looper;
  public HandlerThread thread;
  public int refCount;

  /** Creates an instance with the given {@code looper}, which may be {@code null}. */
  public PlaybackLooperHolder(Looper looper) {
    lock = new Object();
    this.looper = looper;
    this.thread = null;
    refCount = 0;
  }

  /** Creates an instance with a {@code null} {@code looper}. */
  public PlaybackLooperHolder() {
    this(null);
  }

  /** Acquire this holder's {@link Looper}. A {@link Looper} will be created if there isn't one. */
  public Looper acquireLooper() {
    synchronized (lock) {
      if (looper == null) {
        // With no looper there must be no outstanding references and no thread.
        Preconditions.checkState(refCount == 0 && thread == null);
        thread = new HandlerThread("ExoPlayer:Playback", Process.THREAD_PRIORITY_AUDIO);
        thread.start();
        looper = thread.getLooper();
      }
      refCount++;
      return looper;
    }
  }

  /** Release this holder's reference to the {@link Looper}. */
  public void releaseLooper() {
    synchronized (lock) {
      Preconditions.checkState(refCount > 0);
      refCount--;
      // Only a thread created here is quit; a looper passed to the constructor stays when the
      // count reaches 0.
      if (refCount == 0 && thread != null) {
        thread.quit();
        thread = null;
        looper = null;
      }
    }
  }
}
