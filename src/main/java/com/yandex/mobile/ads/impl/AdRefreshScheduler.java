/*
 * Sends tracking data through a UrlTracker once the injected time source shows that a given
 * refresh time has been reached.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.NonNull3;

class AdRefreshScheduler {

    @NonNull3
    private final UrlTracker adLoader;
    @NonNull3
    private final TimeSource timeSource;

    public AdRefreshScheduler(@NonNull3 final Context context,
                              @NonNull3 final AdInteractionTracker adConfig,
                              @NonNull3 final TimeSource timeProvider) {
        adLoader = new UrlTracker(context, adConfig);
        timeSource = timeProvider;
    }

    public void refreshIfDue(final long adRefreshTime) {
        // The check is inclusive: with refresh time 5000 and current time 5000 tracking fires,
        // while with current time 4999 nothing happens.
        if (adRefreshTime <= timeSource.getTime()) {
            adLoader.track(timeSource.getTrackingData());
        }
    }
}
