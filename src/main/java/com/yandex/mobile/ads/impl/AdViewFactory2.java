/*
 * Assembles the media area of an ad. createAdView makes a TextureView, an image view from
 * ImageViewFactory and a progress view from ProgressViewFactory, and hides all three. It passes
 * them to one MediaContainerView and also adds them to it as children. Nothing is visible until
 * other code changes the views' visibility.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

import com.NonNull3;
import com.ResourceReference;

public class AdViewFactory2 {
    @NonNull3
    private final ImageViewFactory playerViewFactory;
    @NonNull3
    private final ProgressViewFactory controlsFactory;

    public AdViewFactory2() {
        this.playerViewFactory = new ImageViewFactory();
        this.controlsFactory = new ProgressViewFactory();
    }

    @NonNull3
    public MediaContainerView createAdView(@NonNull3 Context context,
                            @NonNull3 NativeOptions adDuration,
                            @ResourceReference int loopImagePlaceholder) {
        TextureView playerView = new TextureView(context);
        playerView.setVisibility(View.GONE);
        // The placeholder resource and the NativeOptions are passed only to the image view
        // factory; the texture view and the progress view do not use them.
        AdImageView imageView = this.playerViewFactory.createImageView(context, adDuration, loopImagePlaceholder);
        imageView.setVisibility(View.GONE);
        ProgressView progressView = this.controlsFactory.createProgressView(context);
        progressView.setVisibility(View.GONE);
        MediaContainerView adView = new MediaContainerView(context, progressView, playerView, imageView);
        // Children are added in the order progress, player, image, after the container has
        // received the same views in its constructor.
        adView.addView(progressView);
        adView.addView(playerView);
        adView.addView(imageView);
        return adView;
    }
}
