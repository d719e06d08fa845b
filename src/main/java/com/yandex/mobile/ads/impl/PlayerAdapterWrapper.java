/*
 * Exposes a PlayerHost through the AdPlayer<PlayerData> interface by casting it to
 * AdPlayerController and forwarding every call unchanged. The wrapper holds no state of its own,
 * so duration, position, volume and playing state always come straight from the controller.
 */
package com.yandex.mobile.ads.impl;

import com.NonNull3;
import com.Nullable2;

/**
 * Classic 'Adapter' pattern.
 */
public class PlayerAdapterWrapper implements AdPlayer<PlayerData> {

    /**
     * Must be an AdPlayerController at runtime; otherwise every method throws ClassCastException
     * on its first use.
     */
    @NonNull3
    private final PlayerHost player;

    public PlayerAdapterWrapper(@NonNull3 final PlayerHost player) {
        this.player = player;
    }

    /**
     * Hands only the key's data to the controller; the key itself is not kept.
     */
    @Override
    public void prepare(@NonNull3 final CacheKey<PlayerData> key) {
        ((AdPlayerController) player).setData(key.getData());
    }

    @Override
    public long getAdDuration() {
        return ((AdPlayerController) player).getDuration();
    }

    @Override
    public long getAdPosition() {
        return ((AdPlayerController) player).getPosition();
    }

    @Override
    public float getVolume() {
        return ((AdPlayerController) player).getVolume();
    }

    @Override
    public boolean isPlayingAd() {
        return ((AdPlayerController) player).isPlaying();
    }

    @Override
    public void pauseAd() {
        ((AdPlayerController) player).pause();
    }

    @Override
    public void playAd() {
        ((AdPlayerController) player).play();
    }

    @Override
    public void resumeAd() {
        ((AdPlayerController) player).resume();
    }

    /**
     * A null listener is passed through unchanged; what it does is up to the controller.
     */
    @Override
    public void setListener(@Nullable2 final PlayerListener listener) {
        ((AdPlayerController) player).setListener(listener);
    }

}
