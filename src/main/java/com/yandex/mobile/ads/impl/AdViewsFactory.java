/*
 * Decides which media helpers an ad needs: a PlayerSource when the media content has video data,
 * and a ListenerDispatcher when it has image data.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public class AdViewsFactory {

    @NonNull
    private final ParameterMap adResponseProvider;

    public AdViewsFactory(@NonNull final ParameterMap adResponseProvider) {
        this.adResponseProvider = adResponseProvider;
    }

    @NonNull
    public AdSizeSpec createAdViews() {
        PlayerSource videoPlayerView = null;
        ListenerDispatcher imageLoader = null;
        final MediaContent mediaContent = adResponseProvider.getMedia();
        // Without media content, both helpers stay null. With both video and image data, both are
        // created.
        if (mediaContent != null) {
            if (mediaContent.getVideoData() != null) {
                videoPlayerView = new PlayerSource();
            }
            if (mediaContent.getImageData() != null) {
                imageLoader = new ListenerDispatcher();
            }
        }

        return new AdSizeSpec(videoPlayerView, imageLoader);
    }
}
