/*
 * Pushes player position changes to the progress bar of the current in-stream ad view. Each
 * callback walks from the view holder to the ad view data, then the InstreamAdView, its resolved
 * controls and their progress bar, and stops silently at the first missing step.
 */
package com.yandex.mobile.ads.impl;

import android.widget.ProgressBar;

import com.NonNull3;
import com.yandex.mobile.ads.instream.player.ad.InstreamAdView;
import com.yandex.mobile.ads.instream.player.ad.InstreamControlsResolver;

public class InstreamProgressUpdater implements PositionListener {

    @NonNull3
    private final InstreamAdViewHolder playerProvider;
    @NonNull3
    private final InstreamControlsResolver adViewProvider;
    @NonNull3
    private final ProgressBarUpdater progressBarUpdater;

    public InstreamProgressUpdater(@NonNull3 final InstreamAdViewHolder playerProvider) {
        this.playerProvider = playerProvider;
        // One resolver and one updater are created here and reused for every position update.
        adViewProvider = new InstreamControlsResolver();
        progressBarUpdater = new ProgressBarUpdater();
    }

    @Override
    public void onPositionChanged(final long playerId, final long position) {
        // The ad view is read again on every callback, so a view swapped in the holder is picked
        // up on the next update.
        final InstreamAdViewData adView = playerProvider.getAdView();
        final InstreamAdView instreamAdView = adView != null ? adView.getInstreamAdView() : null;
        final VideoAdControlsHolder controlsHolder = instreamAdView != null
                ? adViewProvider.resolve(instreamAdView)
                : null;
        final ProgressBar progressBar = controlsHolder != null
                ? controlsHolder.getProgressBar()
                : null;
        if (progressBar != null) {
            // The arguments are passed in the order ProgressBarUpdater.update takes them: bar,
            // position, then playerId.
            progressBarUpdater.update(progressBar, position, playerId);
        }
    }

}
