/*
 * Sends tracking requests for each click URL in the request config through one UrlTracker. It then
 * requests the main URL and passes the response to the callback.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

public class MediaPreloader {

    @NonNull
    private final UrlTracker cache;

    public MediaPreloader(@NonNull final Context context,
                          @NonNull final AdInteractionTracker eventListener) {
        cache = new UrlTracker(context, eventListener);
    }

    public void preload(@NonNull final String url,
                        @NonNull final AdRequestConfig requestConfig,
                        @NonNull final EventReporter callback) {
        final List<String> clickUrls = requestConfig.getClickUrls();

        // A null click list is allowed and simply skips click tracking.
        if (clickUrls != null) {
            for (final String clickUrl : clickUrls) {
                cache.track(clickUrl);
            }
        }

        // The main URL is requested only after all click URLs have been handed to the tracker.
        cache.trackWithResponse(url, requestConfig, callback);
    }
}
