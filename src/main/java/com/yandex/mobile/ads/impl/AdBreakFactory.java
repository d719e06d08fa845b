/*
 * Turns one VMAP ad break plus the parsed video ads into a timeline entry. The break's time offset
 * is mapped to an instream position, the ads are filtered to those matching that position, and an
 * entry is built only when every step yields something.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.instream.InstreamAdBreakPosition;
import com.yandex.mobile.ads.video.models.ad.VideoAd;
import com.yandex.mobile.ads.video.models.vmap.AdBreak;

import java.util.List;

public class AdBreakFactory {

    @NonNull
    private final Context appContext;
    @NonNull
    private final TimeOffsetMapper timeOffsetMapper;

    /**
     * Holds the application context, not the caller's context.
     */
    public AdBreakFactory(@NonNull final Context context) {
        appContext = context.getApplicationContext();
        timeOffsetMapper = new TimeOffsetMapper();
    }

    /**
     * Returns null when the break has no id, when its time offset cannot be mapped to a position,
     * or when no ad passes the position filter. A new selector is built per call because its
     * filter depends on this break's position.
     */
    @Nullable
    public TimelineEntry createAdBreak(@NonNull final AdBreak adBreak,
                                       @NonNull final List<VideoAd> videoAds) {
        TimelineEntry result = null;
        String id = adBreak.getBreakId();

        if (id != null) {
            InstreamAdBreakPosition adBreakPosition =
                    timeOffsetMapper.toBreakPosition(adBreak.getTimeOffset());

            if (adBreakPosition != null) {
                VideoAdSelector<VideoAd> videoAdSelector =
                        new VideoAdSelector<>(appContext, new BreakPositionFilter(adBreakPosition));
                List<VideoAd> selectedVideoAds = videoAdSelector.select(videoAds);

                if (!selectedVideoAds.isEmpty()) {
                    result = new TimelineEntry(selectedVideoAds, id, adBreak, adBreakPosition);
                }
            }
        }

        return result;
    }

}
