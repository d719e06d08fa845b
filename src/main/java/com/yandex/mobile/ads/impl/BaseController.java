/*
 * Loads native ads off the calling thread. Each loadAd call queues a LoadTask on a single-thread
 * executor, so loads run one at a time in submission order. The task checks the response, builds
 * NativeAdData, and then either preloads images or renders directly, depending on the tracker.
 * Every outcome that reaches the callback comes from that task; the renderer is shared with the
 * image loader, so both paths use the same rendering object.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BaseController {

    @NonNull
    private final AdInteractionTracker tracker;

    @NonNull
    private final Renderer renderer;

    @NonNull
    private final AdImageLoader imageLoader;

    @NonNull
    private final Executor executor;

    public BaseController(@NonNull Context context,
                          @NonNull AdInteractionTracker tracker,
                          @NonNull EventTimer timer) {
        this.tracker = tracker;
        renderer = new Renderer(tracker);
        ImageResolver imageResolver = new ImageResolver(context);
        imageLoader = new AdImageLoader(timer, renderer, imageResolver);
        // Each controller owns a dedicated named worker thread that serializes its loads.
        executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("YandexMobileAds.BaseController"));
    }

    public void loadAd(@NonNull Context context,
                       @NonNull AdRequestConfig adRequestConfig,
                       @Nullable AdResponse response,
                       @NonNull AdViewDelegate adViewDelegate,
                       @NonNull RenderCallback callback) {
        // Returns immediately; the result arrives later on the worker thread via the callback.
        executor.execute(new LoadTask(context, adRequestConfig, response, adViewDelegate, callback));
    }

    @VisibleForTesting
    public class LoadTask implements Runnable {

        @Nullable
        private final AdResponse response;

        @NonNull
        private final WeakReference<Context> contextRef;

        @NonNull
        private final AdRequestConfig adRequestConfig;

        @NonNull
        private final AdViewDelegate adViewDelegate;

        @NonNull
        private final RenderCallback callback;

        public LoadTask(
                @NonNull Context context,
                @NonNull AdRequestConfig adRequestConfig,
                @Nullable AdResponse response,
                @NonNull AdViewDelegate adViewDelegate,
                @NonNull RenderCallback callback
        ) {
            this.adRequestConfig = adRequestConfig;
            this.response = response;
            this.adViewDelegate = adViewDelegate;
            contextRef = new WeakReference<>(context);
            this.callback = callback;
        }

        @Override
        public void run() {
            Context context = contextRef.get();
            // If the context was collected before the task ran, nothing happens and the callback
            // is never called.
            if (context != null) {
                try {
                    // A null response is an internal error. A response whose ads
                    // PermissionChecker.isEmpty reports as empty is reported as no fill.
                    if (response == null) {
                        callback.onFailure(AdErrorCode.INTERNAL_ERROR);
                    } else if (PermissionChecker.isEmpty(new Collection[]{response.getAds()})) {
                        callback.onFailure(AdErrorCode.NO_FILL);
                    } else {
                        NativeAdData nativeAdData = new NativeAdData(
                                response, adRequestConfig, tracker);
                        // The tracker decides whether images load before rendering. The image
                        // loader gets a new cache for each load and receives the callback to
                        // finish with.
                        if (tracker.shouldLoadImages()) {
                            ImageCache cache = new ImageCache();
                            imageLoader.loadImages(context, nativeAdData, cache, adViewDelegate, callback);
                        } else {
                            RenderListener renderListener = new RenderListener(context);
                            // Without image loading, the renderer is called directly with a
                            // listener built on this context.
                            renderer.render(context, nativeAdData, renderListener, adViewDelegate, callback);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while building the data or starting the load or render is
                    // turned into INTERNAL_ERROR rather than escaping the task.
                    callback.onFailure(AdErrorCode.INTERNAL_ERROR);
                }
            }
        }
    }
}
