/*
 * Assembles the list of full-screen native ad factories for one ad. Title, media and timer binders
 * are grouped once and shared by the mediator's factories and by the rewarded and action
 * factories, so all of them bind through the same instances. The list always starts with the
 * component from the assets factory, followed by the mediator's factories and then the rewarded
 * and action factories, in that order.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.yandex.mobile.ads.fullscreen.template.FullscreenNativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdRenderable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.NonNull3;

public class NativeAdComponentProvider implements AdComponentProvider {

    @NonNull3
    private final AdRequestContext sdkContext;
    @NonNull3
    private final AssetsFactory assetsFactory;

    public NativeAdComponentProvider(@NonNull3 final AdRequestContext sdkContext) {
        this.sdkContext = sdkContext;
        assetsFactory = new AssetsFactory(sdkContext);
    }

    @NonNull3
    @Override
    public List<FullscreenNativeAdFactory> createAdComponents(
        @NonNull3 final Context context,
        @NonNull3 final AdRequestConfig<?> adRequestConfig,
        @NonNull3 final NativeAdRenderable adData,
        @NonNull3 final AdParameters adParameters,
        @NonNull3 final NativeAdEventListener eventListener,
        @NonNull3 final ConfigurationObserver timeOut)
    {
        // A new extra binder factory is made on each call and is used only by the media binder.
        final ExtraBinderFactory extraBinderFactory = new ExtraBinderFactory(sdkContext);
        final BinderGroup<FullscreenNativeAdView> binders = new BinderGroup<>(
            new TitleViewBinder<FullscreenNativeAdView>(adRequestConfig, adData, timeOut, adParameters),
            new MediaViewBinder<FullscreenNativeAdView>(adRequestConfig, adData, timeOut, extraBinderFactory),
            new TimerViewBinder<FullscreenNativeAdView>(adRequestConfig, adData, timeOut)
        );

        final BinderMediator binderMediator = new BinderMediator(binders);
        final List<FullscreenNativeAdFactory> result = new ArrayList<>();
        // The mediator may return any number of factories, including none, so the result holds at
        // least three entries.
        final List<FullscreenNativeAdFactory> mediatorFactories = binderMediator.createFactories();
        final List<FullscreenNativeAdFactory> extraFactories = Arrays.asList(
            new RewardedFullscreenFactory(binders),
            new ActionFactory(binders)
        );

        result.add(assetsFactory.createComponent(context, adRequestConfig, adData, timeOut, adParameters));
        result.addAll(mediatorFactories);
        result.addAll(extraFactories);
        return result;
    }

}
