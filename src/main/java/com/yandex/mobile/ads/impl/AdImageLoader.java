/*
 * Loads a native ad's images and renders the ad only after they arrive. The image assets are
 * mapped to media files and an image-loading timer is started. The asynchronous load callback then
 * stops the timer, caches the bitmaps, notifies the image listener and calls the renderer.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads the images of a native ad and then renders it
 */
class AdImageLoader {

    @NonNull
    private final EventTimer reporter;
    @NonNull
    private final ImageCache imageCache;
    @NonNull
    private final Renderer renderer;
    @NonNull
    private final ImageResolver imageResolver;

    public AdImageLoader(@NonNull final EventTimer reporter,
                         @NonNull final Renderer renderer,
                         @NonNull final ImageResolver imageResolver) {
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
    public void loadImages(@NonNull final Context context,
                           @NonNull final NativeAdData adData,
                           @NonNull final AdEventListener3 imageListener,
                           @NonNull final AdViewDelegate adViewProvider,
                           @NonNull final RenderCallback callback) {
        final List<ImageDataItem> images = adData.getAssets().getImages();
        final Set<MediaFileInfo> nativeMediaFiles = imageResolver.resolve(images);
        reporter.start(LoadStatus.IMAGE_LOADING);
        // Rendering happens only inside this callback. If the load never calls back, the ad is not
        // rendered and the IMAGE_LOADING timer keeps running.
        imageResolver.load(nativeMediaFiles, new ImageLoadCallback() {
            @Override
            public void onImagesLoaded(@NonNull final Map<String, Bitmap> loadedImages) {
                reporter.stop(LoadStatus.IMAGE_LOADING);
                imageCache.store(adData, loadedImages);
                imageListener.onLoaded(loadedImages);
                renderer.render(context, adData, imageListener, adViewProvider, callback);
            }
        });
    }
}
