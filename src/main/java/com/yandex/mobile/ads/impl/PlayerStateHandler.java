/*
 * Forwards native options to the player host: autoplay drives a volume controller built on that
 * host, and video settings go to the host as a state change.
 */
package com.yandex.mobile.ads.impl;

import com.NeverNull;

public class PlayerStateHandler {

    @NeverNull
    private final PlayerHost playerHost;
    @NeverNull
    private final VolumeController volumeController;

    public PlayerStateHandler(@NeverNull final PlayerHost playerHost) {
        this.volumeController = new VolumeController(playerHost);
        this.playerHost = playerHost;
    }

    public void onPlaybackEvent(@NeverNull final NativeOptions nativeOptions) {
        final boolean isAutoPlay = nativeOptions.isAutoPlay();
        volumeController.setActive(isAutoPlay);

        // Requires the host to implement PlaybackStateObserver, or this cast throws after
        // setActive has already run.
        final PlaybackState2 playbackState = nativeOptions.getVideoSettings();
        ((PlaybackStateObserver) playerHost).onStateChanged(playbackState);
    }
}
