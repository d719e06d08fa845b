/*
 * Receives VMAP request results on any thread and posts them to the main looper. There, the
 * listener that is set at that moment is called while the shared lock is held. Setting the
 * listener to null before a posted callback runs drops that result. cancelPendingCallbacks
 * discards every result still queued.
 */
package com.yandex.mobile.ads.impl;

import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.video.RequestListener;
import com.yandex.mobile.ads.video.VideoAdError;
import com.yandex.mobile.ads.video.VmapLoader;
import com.yandex.mobile.ads.video.models.vmap.Vmap;

public class VmapRequestListener implements RequestListener {

    private final Object lock = new Object();

    @androidx.annotation.NonNull
    private final Handler handler;

    @androidx.annotation.Nullable
    private VmapLoader.OnVmapLoadedListener listener;

    public VmapRequestListener() {
        handler = new Handler(Looper.getMainLooper());
    }

    // Static accessors for the lock and the current listener.
    public static Object getLock(VmapRequestListener requestListener) {
        // Other classes can synchronize on this object to read the listener in step with
        // setOnVmapLoadedListener and the posted failure callback.
        return requestListener.lock;
    }

    public static VmapLoader.OnVmapLoadedListener getListener(VmapRequestListener requestListener) {
        return requestListener.listener;
    }

    @Override
    public void onFailure(@androidx.annotation.NonNull final VideoAdError error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (listener != null) {
                        listener.onVmapFailedToLoad(new VideoAdErrorImpl(error.getCode(), error.getDescription()));
                    }
                }
            }
        });
    }

    @Override
    public void onSuccess(@androidx.annotation.NonNull Object results) {
        // The cast throws ClassCastException if the request produced anything other than a Vmap.
        final Vmap vmapModel = (Vmap) results;
        handler.post(new VmapLoadedNotifier(this, vmapModel));
    }

    public void cancelPendingCallbacks() {
        // A null token removes every callback and message posted to this handler, including
        // undelivered successes and failures.
        handler.removeCallbacksAndMessages(null);
    }

    public void setOnVmapLoadedListener(@androidx.annotation.Nullable VmapLoader.OnVmapLoadedListener listener) {
        synchronized (lock) {
            this.listener = listener;
        }
    }
}
