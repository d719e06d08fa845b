/*
 * Loads a native ad's images and renders the ad only after they arrive. The image assets are
 * mapped to media files and an image-loading timer is started. The asynchronous load callback then
 * stops the timer, caches the bitmaps, notifies the image listener and calls the renderer.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.NeverNull;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads the images of a native ad and then renders it
 */
class AdImageLoader {

    @NeverNull
    private final EventTimer reporter;
    @NeverNull
    private final ImageCache imageCache;
    @NeverNull
    private final Renderer renderer;
    @NeverNull
    private final ImageResolver imageResolver;

    public AdImageLoader(@NeverNull final EventTimer reporter,
                         @NeverNull final Renderer renderer,
                         @NeverNull final ImageResolver imageResolver) {
        this.reporter = reporter;
        this.renderer = renderer;
        this.imageResolver = imageResolver;
        // The cache is created here and owned by this loader, so every loadImages call on the same
        // instance shares it.
        this.imageCache = new ImageCache();
    }

    /**
     * Load image bitmaps from NativeAdData
     *
     * @param context        context to use for image loading
     * @param adData         native data
     * @param imageListener  image load listener
     * @param adViewProvider target view provider
     * @param callback       image loading callback
     */
    public void loadImages(@NeverNull final Context context,
                           @NeverNull final NativeAdData adData,
                           @NeverNull final AdEventListener3 imageListener,
                           @NeverNull final AdViewDelegate adViewProvider,
                           @NeverNull final RenderCallback callback) {
        final List<ImageDataItem> images = adData.getAssets().getImages();
        final Set<MediaFileInfo> nativeMediaFiles = imageResolver.resolve(images);
        reporter.start(LoadStatus.IMAGE_LOADING);
        // Rendering happens only inside this callback. If the load never calls back, the ad is not
        // rendered and the IMAGE_LOADING timer keeps running.
        imageResolver.load(nativeMediaFiles, new ImageLoadCallback() {
            @Override
            public void onImagesLoaded(@NeverNull final Map<String, Bitmap> loadedImages) {
                reporter.stop(LoadStatus.IMAGE_LOADING);
                imageCache.store(adData, loadedImages);
                imageListener.onLoaded(loadedImages);
                renderer.render(context, adData, imageListener, adViewProvider, callback);
            }
        });
    }
}
