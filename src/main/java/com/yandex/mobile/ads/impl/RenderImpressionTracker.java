/*
 * Sends one render_impression event for the ad held by the cache key once the progress checker,
 * which reads from the player, reports that its threshold is reached.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.video.tracking.Tracker;

/* package */ class RenderImpressionTracker implements PositionListener {

    @NonNull
    private final CacheKey ad;

    @NonNull
    private final PlaybackProgressChecker timer;

    @NonNull
    private final Tracker tracker;

    /**
     * Set on the first send, so the event goes out at most once per instance.
     */
    private boolean impressionSent;

    public RenderImpressionTracker(
            @NonNull final Context context,
            @NonNull final CacheKey ad,
            @NonNull final VideoAdPlayer player
    ) {
        this.ad = ad;
        this.timer = new PlaybackProgressChecker(player, 1);
        this.tracker = new Tracker(context);
    }

    @Override
    public void update(long position, long duration) {
        // The position and duration passed in are not used here.
        final boolean show = timer.isReached();
        if (!impressionSent && show) {
            impressionSent = true;
            tracker.trackAdEvent(ad.getAd(), "render_impression");
        }
    }
}
