/*
 * Snapshots a Player2's volume once, at construction, as an InstreamVolumeConfig; later volume
 * changes are not reflected.
 */
package com.yandex.mobile.ads.impl;

import com.NonNull3;

class PlayerVolumeConfig {

    @NonNull3
    private final InstreamVolumeConfig volumeConfig;

    public PlayerVolumeConfig(@NonNull3 final Player2 player) {
        final InstreamVolumeConfig.Builder builder = new InstreamVolumeConfig.Builder();
        final float currentVolume = player.getVolume();

        // Zero volume is reported as muted at volume 1, not as volume 0. Any other value, such as
        // 0.4, passes through unmuted.
        if (currentVolume == 0f) {
            builder.setVolume(1f);
            builder.setMuted(true);
        } else {
            builder.setVolume(currentVolume);
            builder.setMuted(false);
        }

        volumeConfig = builder.build();
    }

    @NonNull3
    public InstreamVolumeConfig getVolumeConfig() {
        return volumeConfig;
    }
}
