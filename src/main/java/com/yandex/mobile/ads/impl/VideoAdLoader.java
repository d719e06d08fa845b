/*
 * Reports the outcome of a video ad request and passes the parsed ads through a second processing
 * step before answering the caller. A failure is sent to the reporter and then forwarded to the
 * caller's listener. A success hands the response's ads to VideoAdLoader2 together with an
 * AdPodResponseListener. When that listener succeeds, it reports success and builds a new
 * VideoAdResponse. The new response keeps the original bundle id and request info but carries the
 * processed ad list. Both listeners share one reporter, so an error from either stage is reported
 * before it is forwarded.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.video.RequestListener;
import com.yandex.mobile.ads.video.VideoAdError;
import com.yandex.mobile.ads.video.models.ad.VideoAd;

import java.util.List;

public class VideoAdLoader implements RequestListener {

    @NonNull
    private final VideoAdReporter reporter;

    @NonNull
    private final RequestListener<VideoAdResponse> listener;

    @NonNull
    private final VideoAdLoader2 adProcessor;

    public VideoAdLoader(@NonNull final Context context,
                         @NonNull final VideoAdRequestConfig config,
                         @NonNull final RequestListener<VideoAdResponse> listener) {
        this.listener = listener;
        this.reporter = new VideoAdReporter(context, config);
        this.adProcessor = new VideoAdLoader2(context, config);
    }

    @Override
    public void onFailure(@NonNull final VideoAdError error) {
        reporter.reportError(error);
        listener.onFailure(error);
    }

    @Override
    public void onSuccess(@NonNull final Object item) {
        // The item must be a VideoAdResponse; any other type throws ClassCastException here.
        final VideoAdResponse response = (VideoAdResponse) item;
        final List<VideoAd> ads = response.getBundle().getVideoAds();

        // The wrapper keeps the original response so that its bundle id and request info can be
        // reused once processing finishes.
        final AdPodResponseListener l = new AdPodResponseListener(response, listener);
        adProcessor.process(ads, l);
    }

    public class AdPodResponseListener implements RequestListener {

        @NonNull
        private final RequestListener<VideoAdResponse> listener;

        @NonNull
        private final VideoAdResponse response;

        public AdPodResponseListener(@NonNull final VideoAdResponse response,
                                     @NonNull final RequestListener<VideoAdResponse> listener) {
            this.response = response;
            this.listener = listener;
        }

        @Override
        public void onFailure(@NonNull final VideoAdError error) {
            reporter.reportError(error);
            listener.onFailure(error);
        }

        @Override
        public void onSuccess(@NonNull final Object item) {
            // Here the item is the ad list produced by the processing step, not a response.
            final List<VideoAd> ads = (List) item;
            reporter.reportSuccess();

            final String id = response.getBundle().getId();
            final VideoAdBundle bundle = new VideoAdBundle(id, ads);
            // Only the ad list differs from the incoming response; the id and request info are
            // carried over unchanged.
            final VideoAdResponse videoAdResponse = new VideoAdResponse(bundle, response.getRequestInfo());
            listener.onSuccess(videoAdResponse);
        }
    }
}
