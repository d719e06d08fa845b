/*
 * A public facade over a LifecycleHandler that forwards start, resume, stop, cancel, the tracking
 * listener and the load parameters to it. The event listener holder is created first and shared
 * with the handler, so a listener set or cleared later reaches the handler's events without
 * rebuilding anything. Load timings reported through onLoaded go to the same holder.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.impl.AdInteractionTracker;
import com.yandex.mobile.ads.impl.AdLoadParams;
import com.yandex.mobile.ads.impl.AdTimings;
import com.yandex.mobile.ads.impl.AdTrackingReporter;
import com.yandex.mobile.ads.impl.MediaBreakController;
import com.yandex.mobile.ads.impl.NativeAdEventListenerHolder;

public class NativeAdManager implements MediaBreakController.Callback2 {

    @NonNull3
    private final NativeAdEventListenerHolder eventListenerHolder = new NativeAdEventListenerHolder();

    @NonNull3
    private final com.yandex.mobile.ads.impl.LifecycleHandler loader;

    public NativeAdManager(@NonNull3 final Context context,
                           @NonNull3 final AdInteractionTracker referenceReporter) {
        // Field initializers run before the constructor body, so eventListenerHolder is already
        // non-null here.
        loader = new com.yandex.mobile.ads.impl.LifecycleHandler(context, referenceReporter,
                eventListenerHolder);
    }

    public void setEventListener(@Nullable2 final NativeAdEventListener eventListener) {
        eventListenerHolder.setEventListener(eventListener);
    }

    public void startLoading() {
        loader.start();
    }

    public void resumeLoading() {
        loader.resume();
    }

    public void stopLoading() {
        loader.stop();
    }

    public void cancelLoading() {
        loader.cancel();
    }

    public void setAdRequestListener(@NonNull3 final AdTrackingReporter.AdTrackingListener adRequestListener) {
        loader.setAdTrackingListener(adRequestListener);
    }

    public void clearEventListener() {
        eventListenerHolder.clearEventListener();
    }

    public void setLoadParams(@NonNull3 final AdLoadParams loadParams) {
        // Only the parameters taken from loadParams are passed on, not the object itself.
        loader.applyLoadParams(loadParams.getParams());
    }

    @Override
    public void onLoaded(@Nullable2 final AdTimings adTimings) {
        // adTimings may be null and is passed through unchanged.
        eventListenerHolder.handleAdTimings(adTimings);
    }
}
