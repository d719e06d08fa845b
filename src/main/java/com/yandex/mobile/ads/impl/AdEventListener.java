/*
 * Callbacks for ad lifecycle events. Apart from start and stop, each one receives the cache key of
 * the ad concerned, typed by its media kind.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public interface AdEventListener<T extends AdMedia> {

    void onStarted();

    void onAdLoaded(@NonNull CacheKey<T> ad);

    void onStopped();

    void onProgress(@NonNull CacheKey<T> ad, float percentage);

    void onAdFailed(@NonNull CacheKey<T> ad);

    void onAdSkipped(@NonNull CacheKey<T> ad);

    void onAdCompleted(@NonNull CacheKey<T> ad);

    void onAdPaused(@NonNull CacheKey<T> ad);

    void onAdResumed(@NonNull CacheKey<T> ad);

    void onAdClicked(@NonNull CacheKey<T> ad);
}
