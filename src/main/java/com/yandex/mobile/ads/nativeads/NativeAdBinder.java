/*
 * Connects the binding targets of one ImageDataItem to the renderers of a NativeAdViewHolder2, and
 * later resets or tears them down. bind remembers the holder, builds one RenderContext shared by
 * all targets, and for each target that has a renderer sets its value and binds it; targets
 * without a renderer are skipped. reset works only after bind, because it finds renderers through
 * the remembered holder, and it touches only ResettableBinder renderers. unbind destroys the given
 * holder's renderers without clearing the remembered one.
 */
package com.yandex.mobile.ads.nativeads;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.impl.AdResponse;
import com.yandex.mobile.ads.impl.Binder;
import com.yandex.mobile.ads.impl.BindingTarget;
import com.yandex.mobile.ads.impl.ImageDataItem;
import com.yandex.mobile.ads.impl.RenderContext;
import com.yandex.mobile.ads.impl.RequestInfo;
import com.yandex.mobile.ads.impl.ResettableBinder;

public class NativeAdBinder implements RequestInfo {
    
    @NonNull3 private final ImageDataItem nativeAdAssets;
    
    @Nullable2 private NativeAdViewHolder2 listener;
    
    public NativeAdBinder(@NonNull3 final ImageDataItem nativeAdAssets) {
        this.nativeAdAssets = nativeAdAssets;
    }
    
    @Override
    public void unbind(@NonNull3 final NativeAdViewHolder2 adFactory) {
        adFactory.destroyRenderers();
    }
    
    @Override
    public void bind(
            @NonNull3 final NativeAdViewHolder2 adFactory,
            @NonNull3 final NativeAdActionBinder clickHandler) {
        // Stored before binding so reset can later reach the same renderers; a second bind
        // replaces it.
        listener = adFactory;
        final AdResponse adResponse = nativeAdAssets.getAdResponse();
        final RenderContext context = new RenderContext(adFactory, clickHandler, adResponse);
        for (BindingTarget bindingTarget : nativeAdAssets.getBindingTargets()) {
            final Binder binder = adFactory.getRenderer(bindingTarget);
            if (binder != null) {
                binder.setValue(bindingTarget.getValue());
                binder.bind(bindingTarget, context);
            }
        }
    }
    
    @Override
    public void reset() {
        // Before any bind call the holder is null, and reset does nothing.
        if (listener != null) {
            for (BindingTarget bindingTarget : nativeAdAssets.getBindingTargets()) {
                final Binder binder = listener.getRenderer(bindingTarget);
                if (binder instanceof ResettableBinder) {
                    ((ResettableBinder) binder).reset(bindingTarget.getValue());
                }
            }
        }
    }
    
}
