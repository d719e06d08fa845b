/*
 * Forwards native options to the player host: autoplay drives a volume controller built on that
 * host, and video settings go to the host as a state change.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public class PlayerStateHandler {

    @NonNull
    private final PlayerHost playerHost;
    @NonNull
    private final VolumeController volumeController;

    public PlayerStateHandler(@NonNull final PlayerHost playerHost) {
        this.volumeController = new VolumeController(playerHost);
        this.playerHost = playerHost;
    }

    public void onPlaybackEvent(@NonNull final NativeOptions nativeOptions) {
        final boolean isAutoPlay = nativeOptions.isAutoPlay();
        volumeController.setActive(isAutoPlay);

        // Requires the host to implement PlaybackStateObserver, or this cast throws after
        // setActive has already run.
        final PlaybackState2 playbackState = nativeOptions.getVideoSettings();
        ((PlaybackStateObserver) playerHost).onStateChanged(playbackState);
    }
}
