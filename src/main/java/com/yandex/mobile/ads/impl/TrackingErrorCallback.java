/*
 * Adapts network request results to a tracker error listener. Successes are ignored, and failures
 * become a VideoAdError that is passed on when a listener is set.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.video.VideoAdError;
import com.yandex.mobile.ads.video.tracking.Tracker;

public class TrackingErrorCallback implements NetworkRequest.Listener {

    private final Tracker.ErrorListener listener;

    public TrackingErrorCallback(Tracker.ErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object data) {

    }

    @Override
    public void onError(@NonNull NetworkError nstError) {
        // With no listener, errors are dropped silently.
        if (listener != null) {
            VideoAdError videoError;
            if (nstError != null) {
                // A failure without a network response is reported as a connection error carrying
                // the error's message. One with a response, or a null error, becomes a generic
                // internal "Tracking error".
                if (nstError.networkResponse == null) {
                    videoError = VideoAdError.createConnectionError(nstError.getMessage());
                } else {
                    videoError = VideoAdError.createInternalError("Tracking error");
                }
            } else {
                videoError = VideoAdError.createInternalError("Tracking error");
            }
            listener.onTrackingError(videoError);
        }
    }
}
