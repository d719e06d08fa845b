/*
 * Passes load results to a publisher OnVideoAdLoadedListener on the main thread. Success and
 * failure each post a task to a main-looper Handler, and that task reads the current listener
 * under a lock shared with setListener and VideoAdLoadedTask.
 */
package com.yandex.mobile.ads.video;

import android.os.Handler;
import android.os.Looper;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.impl.LoadedVideoAd;

public class VideoAdLoaderListener implements RequestListener {
    @NonNull3
    private final Handler mainHandler;
    @Nullable2
    private VideoAdLoader.OnVideoAdLoadedListener listener;
    private final Object lock = new Object();

    public VideoAdLoaderListener() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * These static accessors let VideoAdLoadedTask reach the private lock and listener.
     */
    public static Object getLock(VideoAdLoaderListener requestListener) {
        return requestListener.lock;
    }

    public static VideoAdLoader.OnVideoAdLoadedListener getListener(VideoAdLoaderListener requestListener) {
        return requestListener.listener;
    }

    @Override
    public void onFailure(@NonNull3 final VideoAdError error) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    VideoAdLoader.OnVideoAdLoadedListener onVideoAdLoadedListener = listener;
                    if (onVideoAdLoadedListener != null) {
                        onVideoAdLoadedListener.onVideoAdFailedToLoad(error);
                    }
                }
            }
        });
    }

    @Override
    public void onSuccess(@NonNull3 Object result) {
        // Because this implements the raw RequestListener, the result is unchecked. Anything other
        // than a LoadedVideoAd throws ClassCastException here, on the calling thread.
        LoadedVideoAd loadedAd = (LoadedVideoAd) result;
        this.mainHandler.post(new VideoAdLoadedTask(this, loadedAd));
    }

    public void cancelCallbacks() {
        // Removes every not-yet-run task posted through this instance's own Handler, which drops
        // pending success and failure deliveries. A task already running still completes.
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    public void setListener(@Nullable2 VideoAdLoader.OnVideoAdLoadedListener onVideoAdLoadedListener) {
        synchronized (this.lock) {
            this.listener = onVideoAdLoadedListener;
        }
    }
}
