/*
 * Attaches click handling to individual ad assets. It stores an AdMarker2 and a RenderManager, and
 * bindClickListener registers an AssetClickHandler, built from the binding target, both stored
 * objects and the given NativeAdViewHolder2, with the supplied registry. Nothing is registered
 * when the target is not clickable or the ad response is null.
 */
package com.yandex.mobile.ads.nativeads;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.impl.AdMarker2;
import com.yandex.mobile.ads.impl.AdResponse;
import com.yandex.mobile.ads.impl.AssetClickHandler;
import com.yandex.mobile.ads.impl.BindingTarget;
import com.yandex.mobile.ads.impl.ClickHandlerRegistry;
import com.yandex.mobile.ads.impl.RenderManager;

public class NativeAdActionBinder {
    
    @NonNull3 private final AdMarker2 clickTracker;
    @NonNull3 private final RenderManager clickHandler;
    
    public NativeAdActionBinder(
            @NonNull3 final AdMarker2 closeListener,
            @NonNull3 final RenderManager clickHandler) {
        this.clickTracker = closeListener;
        this.clickHandler = clickHandler;
    }
    
    public void bindClickListener(
            @NonNull3 final BindingTarget bindingTarget,
            @Nullable2 final AdResponse adResponse,
            @NonNull3 final NativeAdViewHolder2 adFactory,
            @NonNull3 final ClickHandlerRegistry clickHandler) {
        if (bindingTarget.isClickable() && adResponse != null) {
            // The clickHandler parameter shadows the field, so this.clickHandler is needed to pass
            // the stored RenderManager rather than the registry.
            clickHandler.register(adResponse, new AssetClickHandler(
                    bindingTarget, clickTracker, adFactory, this.clickHandler));
        }
    }
    
}
