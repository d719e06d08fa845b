/*
 * Links a playback component, a loader driven by a request policy and an analytics recorder for
 * one session. start and stop toggle the loader, and repeated start calls are ignored until stop.
 * release frees the component and finishes analytics but does not touch the loader.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import java.util.List;

import com.NonNull3;
import com.Nullable2;

public class PlaybackSession implements PlaybackLoader.Listener {

    @NonNull3
    private final TrackingRecorder analytics;
    @NonNull3
    private final PlaybackLoader loader;
    @NonNull3
    private final PlaybackComponent component;

    private boolean started;

    public PlaybackSession(
        @NonNull3 final Context context,
        @NonNull3 final RequestPolicy requestPolicy,
        @NonNull3 final AdRequestConfig adRequestConfig,
        @NonNull3 final AdInteractionTracker adInteractionTracker,
        @NonNull3 final TrackingRecorder analyticsRecorder,
        @Nullable2 final List<String> trackingUrls
    ) {
        analytics = analyticsRecorder;
        component = new PlaybackComponent(context, adRequestConfig, adInteractionTracker, trackingUrls);
        // The loader gets this session as its listener while the constructor is still running. It
        // is built last, after the other fields are assigned.
        loader = new PlaybackLoader(requestPolicy, this);
    }

    public void addListener(@NonNull3 final AdTrackingRegistry.AdTrackingListener listener) {
        component.addListener(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            loader.start();
        }
    }

    public void stop() {
        // stop always clears the flag and stops the loader, even if start was never called.
        started = false;
        loader.stop();
    }

    public void release() {
        component.release();
        analytics.finish();
    }

}
