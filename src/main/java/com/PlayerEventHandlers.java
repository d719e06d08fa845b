/*
 * Static handlers for player events, each taking an event context of type p60.a plus the event's
 * data. None of the bodies shown changes any state or returns a value, so the calls may come in
 * any order. Only onTimelineChanged does anything: when timeline.c() returns 1, it reads field c
 * of the object that timeline.a(0, new wg0.c(), 0L) returns into a local.
 */
package com;

import com.yandex.mobile.ads.impl.fj;
import com.yandex.mobile.ads.impl.hh0;
import com.yandex.mobile.ads.impl.lh0;
import com.yandex.mobile.ads.impl.n60;
import com.yandex.mobile.ads.impl.p60;
import com.yandex.mobile.ads.impl.wg0;

public final class PlayerEventHandlers {
    public static void onPlaybackParametersChanged(p60.a what, n60 playbackParameters) {
    }

    public static void onLoadingChanged(p60.a what, boolean isLoading) {
    }

    public static void onTimelineChanged(p60.a what, wg0 timeline, int reason) {
        if (timeline.c() == 1) {
            Object tag = timeline.a(0, new wg0.c(), 0L).c;
        }
    }

    public static void onTracksChanged(p60.a what, fj trackGroups) {
    }

    public static void onSeekProcessed(p60.a what) {
    }

    public static void onLoadCompleted(p60.a what, hh0 loadEventInfo, lh0 mediaLoadData) {
    }

    public static void onRepeatModeChanged(p60.a what, int repeatMode) {
    }

    public static void onPlayerStateChanged(p60.a what, boolean playWhenReady, int playbackState) {
    }

    public static void onShuffleModeEnabledChanged(p60.a what, boolean shuffleModeEnabled) {
    }

    public static void onPlaybackStateChanged(p60.a what, int playbackState) {
    }
}
