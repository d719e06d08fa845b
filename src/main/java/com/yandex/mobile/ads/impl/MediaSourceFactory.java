/*
 * Builds NativeOptions that always have autoplay on and carry the given video settings, which may
 * be null.
 */
package com.yandex.mobile.ads.impl;

import com.NonNull3;
import com.Nullable2;

public class MediaSourceFactory {

    @NonNull3
    public NativeOptions createMediaSource(@Nullable2 final PlaybackState2 videoSettings) {
        return new NativeOptions.Builder()
                .setAutoPlay(true)
                .setVideoSettings(videoSettings)
                .build();
    }
}
