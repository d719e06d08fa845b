/*
 * Ad view that builds a controller at construction and hands it URL loading, click handling and
 * teardown, while sizing itself through a swappable measure strategy. The default strategy decides
 * the size until setAspectRatio swaps in an aspect-ratio measurer; a later call takes effect only
 * at the next measure pass, since it requests no layout itself.
 */
package com.yandex.mobile.ads.impl;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The lint suppression is needed because the view lacks the standard constructors that layout
 * inflation calls.
 */
@SuppressLint("ViewConstructor")
public class AspectRatioAdView extends BaseAdView {

    @NonNull
    private final AdViewController2 controller;
    @NonNull
    private MeasureStrategy sizeCalculator = new DefaultMeasureStrategy();

    public AspectRatioAdView(@NonNull Context ctx,
                             @NonNull MediaBreakController mediaBreakController,
                             @NonNull ListenerDispatcher listenerDispatcher) {
        super(ctx);
        controller = new AdViewController2(this, mediaBreakController, listenerDispatcher);
    }

    public void loadUrl(@NonNull String url) {
        controller.loadUrl(url);
    }

    @Override
    public void destroy() {
        controller.destroy();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The strategy returns measure specs, which go to the base class to finish measuring
        // rather than being set as final dimensions.
        MeasureStrategy.Result size = sizeCalculator.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(size.widthSpec, size.heightSpec);
    }

    public void setAspectRatio(float ratio) {
        sizeCalculator = new AspectRatioMeasurer(ratio);
    }

    public void setClickListener(@NonNull ClickListener clickListener) {
        controller.setClickListener(clickListener);
    }

}
