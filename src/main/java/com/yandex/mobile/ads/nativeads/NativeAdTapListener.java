/*
 * Reports custom clicks and hands them on to an AdTapHandler on the main thread. trackClick
 * records a CLICK event tagged click_type=custom on the target, which must also be AdTrackable. It
 * then posts the tap to a Handler bound to the main looper, so the tap handler runs on the UI
 * thread even when trackClick is called from another thread.
 */
package com.yandex.mobile.ads.nativeads;

import android.os.Handler;
import android.os.Looper;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.impl.AdTrackable;
import com.yandex.mobile.ads.impl.AdTrackingRegistry;
import com.yandex.mobile.ads.impl.EventReporter;
import com.yandex.mobile.ads.impl.UrlResolver;

import java.util.HashMap;

public class NativeAdTapListener implements EventReporter {
    
    @NonNull3 private final AdTapHandler tapHandler;
    @NonNull3 private final Handler mainHandler;
    
    public NativeAdTapListener(@NonNull3 final AdTapHandler tapHandler) {
        this.tapHandler = tapHandler;
        mainHandler = new Handler(Looper.getMainLooper());
    }
    
    @Override
    public void trackClick(@NonNull3 final UrlResolver target, @Nullable2 final String clickId) {
        final HashMap<String, Object> customTracking = new HashMap<>();
        customTracking.put("click_type", "custom");
        ((AdTrackable) target).track(AdTrackingRegistry.EventType.CLICK, customTracking);
        // Because of the post, handleAdTapWithURL runs after trackClick returns and never inside
        // it; clickId, possibly null, is captured as it was passed.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                tapHandler.handleAdTapWithURL(clickId);
            }
        });
    }
    
}
