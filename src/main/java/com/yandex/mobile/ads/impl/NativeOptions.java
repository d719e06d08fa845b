/*
 * Immutable pair of optional video settings and an auto-play flag, copied from a builder.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import com.NullAllowed;

public final class NativeOptions {
    @NullAllowed
    private final PlaybackState2 videoSettings;
    private final boolean autoPlay;

    /**
     * Values are copied at construction, so later changes to the builder do not affect this
     * instance.
     */
    private NativeOptions(@NonNull Builder nativeOptionsBuilder) {
        videoSettings = nativeOptionsBuilder.videoSettings;
        autoPlay = nativeOptionsBuilder.autoPlay;
    }

    @NullAllowed
    public PlaybackState2 getVideoSettings() {
        return videoSettings;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * Setters return the same builder so calls can be chained; autoPlay defaults to false and
     * videoSettings to null.
     */
    public static class Builder {

        @NullAllowed
        private PlaybackState2 videoSettings;
        private boolean autoPlay;

        @NonNull
        public Builder setVideoSettings(@NullAllowed PlaybackState2 videoSettings) {
            this.videoSettings = videoSettings;
            return this;
        }

        @NonNull
        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        @NonNull
        public NativeOptions build() {
            return new NativeOptions(this);
        }
    }
}
