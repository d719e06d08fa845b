/*
 * Builds a file-backed video cache in the "mobileads-video-cache" directory. It evicts
 * least-recently-used entries once a size limit is reached and fetches data through an HTTP data
 * source factory.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import java.io.File;

class VideoCacheFactory {

    @androidx.annotation.NonNull
    private final CacheDirProvider fileHelper = new CacheDirProvider();

    public VideoCacheFactory() {}

    @androidx.annotation.NonNull
    public VideoCache createVideoCache(@androidx.annotation.NonNull final Context context) {
        File cacheFileDir = fileHelper.getCacheDir(context, "mobileads-video-cache");
        // CacheUtils computes the limit from the directory, with 20 MiB (20 × 1024 × 1024 bytes)
        // passed as the second argument.
        long videoMaxCacheSize = CacheUtils.calculateMaxCacheSize(cacheFileDir, 20L * 1024L * 1024L);
        final LruCacheEvictor evictor = new LruCacheEvictor(videoMaxCacheSize);
        final HttpDataSourceFactory httpDataSourceFactory = new HttpDataSourceFactory(context);
        return new FileVideoCache(
                cacheFileDir,
                evictor,
                httpDataSourceFactory,
                null,
                false,
                false
        );
    }

}
