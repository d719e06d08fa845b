package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

/**
 * Forwards mute and unmute to the player only when the muted state actually changes. The initial
 * state is taken from the ad player's volume.
 */
public class VolumeMuteTracker {

    @NonNull
    private final Player3 player;
    private boolean muted;

    public VolumeMuteTracker(@NonNull Player3 player, @NonNull AdPlayer<?> adPlayer) {
        this.player = player;
        this.muted = adPlayer.getVolume() == 0;
    }

    /**
     * Repeated calls with the same state do nothing; for example, volumes 0, 0, 0.5 cause one mute
     * and then one unmute.
     */
    public void onVolumeChanged(float volume) {
        if (volume == 0) {
            if (!muted) {
                muted = true;
                player.mute();
            }
        } else {
            if (muted) {
                muted = false;
                player.unmute();
            }
        }
    }
}
