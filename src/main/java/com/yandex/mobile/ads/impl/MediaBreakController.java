/*
 * Coordinates a loading controller with ad events. setAds stores tracking events and timings and
 * starts loading. Later playback and visibility callbacks then stop, resume or finish loading,
 * depending on whether any events were supplied. Finishing clears the tracker and passes the
 * stored timings, possibly null, to the callback.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class MediaBreakController implements InstreamPlaybackListener, AdVisibilityListener,
        VideoAdEventListener {

    public interface Callback {
        void onLoaded(@Nullable AdTimings adTimings);
    }

    @NonNull
    private final LoadingController loadingController;
    @NonNull
    private final TrackingRecorder tracker;
    @NonNull
    private final Callback callback;
    @Nullable
    private List<TrackingEvent> events;
    @Nullable
    private AdTimings timings;

    public MediaBreakController(@NonNull final Callback callback,
                                @NonNull final ViewFactory viewFactory,
                                @NonNull final TrackingRecorder tracker) {
        this.callback = callback;
        this.tracker = tracker;
        loadingController = new LoadingController(viewFactory);
    }

    private void finishLoading() {
        tracker.clear();
        callback.onLoaded(timings);
    }

    /**
     * A null list and an empty list both count as having no ads.
     */
    private boolean hasAds() {
        return events != null && !events.isEmpty();
    }

    public void setAds(@NonNull final List<TrackingEvent> events,
                       @Nullable final AdTimings timings) {
        this.events = events;
        this.timings = timings;
        loadingController.start();
    }

    /**
     * When there are no events, hiding the ad resumes the loading controller and finishes loading
     * at once.
     */
    @Override
    public void onAdHidden() {
        if (!hasAds()) {
            loadingController.resume();
            finishLoading();
        }
    }

    /**
     * Finishes only when events exist; without them, completion comes through onAdHidden or
     * onAdsUnavailable.
     */
    public void notifyLoaded() {
        if (hasAds()) {
            finishLoading();
        }
    }

    /**
     * Stops the loading controller only when no events are set, like onAdShown.
     */
    public void onBreakEmpty() {
        if (!hasAds()) {
            loadingController.stop();
        }
    }

    public void onAdsUnavailable() {
        if (!hasAds()) {
            loadingController.resume();
            finishLoading();
        }
    }

    @Override
    public void onAdShown() {
        if (!hasAds()) {
            loadingController.stop();
        }
    }
}
