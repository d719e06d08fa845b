/*
 * Sends one creativeView tracking event for the ad's creative once the progress checker, which
 * reads from the player, reports that its threshold is reached on a position update.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.video.models.ad.Creative;
import com.yandex.mobile.ads.video.tracking.Tracker;

/* package */ class CreativeViewTracker implements PositionListener {

    @NonNull
    private final Creative creative;
    @NonNull
    private final Tracker tracker;
    @NonNull
    private final PlaybackProgressChecker timer;
    /**
     * Set on the first send, so later updates never report the event again.
     */
    private boolean creativeViewSent;

    public CreativeViewTracker(@NonNull Context context,
                               @NonNull CacheKey cacheKey,
                               @NonNull VideoAdPlayer player) {
        this.creative = cacheKey.getCreative();
        this.tracker = new Tracker(context);
        this.timer = new PlaybackProgressChecker(player, 1);
    }

    @Override
    public void update(long position, long duration) {
        // The position and duration arguments are not used. Progress comes from the checker built
        // on the player.
        final boolean show = timer.isReached();
        if (!creativeViewSent && show) {
            creativeViewSent = true;
            tracker.trackCreativeEvent(creative, "creativeView");
        }
    }
}
