/*
 * Builds PlaybackController instances that all share one player, one player controller and one
 * LayoutInfo. Each createController call asks the shared Tracker2 for an AdBiddingLoader bound to
 * the given cache, then passes it into the new controller with the config.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.instream.model.MediaFile;

class PlaybackControllerFactory {

    @NonNull
    private final InstreamAdPlayerController playerController;
    @NonNull
    private final LayoutInfo layoutInfo;
    @NonNull
    private final Player2 player2;
    @NonNull
    private final Tracker2 tracker;

    public PlaybackControllerFactory(@NonNull final Player2 player2,
            @NonNull final InstreamAdPlayerController playerController,
            @NonNull final QuizNavigator quizNavigator) {
        this.player2 = player2;
        this.playerController = playerController;
        // Tracker2 is created once here and reused for every controller this factory makes.
        tracker = new Tracker2(playerController, quizNavigator);
        this.layoutInfo = new LayoutInfo();
    }

    @NonNull
    public PlaybackController createController(@NonNull final Context context,
            @NonNull final ControllerConfig config,
            @NonNull final CacheKey<MediaFile> cache) {
        // A fresh loader is requested on every call, tied to that call's context and cache.
        final AdBiddingLoader adLoader = tracker.load(context, cache);
        return new PlaybackController(config, adLoader, cache, layoutInfo,
                player2, playerController);
    }
}
