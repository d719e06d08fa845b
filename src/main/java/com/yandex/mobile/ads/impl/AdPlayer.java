/*
 * Contract for an ad player that prepares media by cache key, controls playback, reports duration,
 * position and volume, and notifies one optional listener.
 */
package com.yandex.mobile.ads.impl;

import com.NonNull3;
import com.Nullable2;

public interface AdPlayer<T extends PlayerMedia> {
    long getAdDuration();

    long getAdPosition();

    float getVolume();

    boolean isPlayingAd();

    void pauseAd();

    void playAd();

    void prepare(@NonNull3 CacheKey<T> cacheKey);

    void resumeAd();

    void setListener(@Nullable2 AdPlayerListener listener);
}
