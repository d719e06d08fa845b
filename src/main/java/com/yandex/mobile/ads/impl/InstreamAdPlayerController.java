/*
 * Wraps an InstreamAdPlayer: playback commands and position or duration queries go straight to the
 * player. The class also keeps its own volume value and a PlayerListenerHolder. Listeners are
 * registered in the holder per media file. The holder is installed on the player only by
 * attachListener. detachListener removes it from the player and then calls clear on it, so
 * listeners must be added again after a detach.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.instream.model.MediaFile;
import com.yandex.mobile.ads.instream.player.ad.InstreamAdPlayer;
import com.yandex.mobile.ads.instream.player.ad.InstreamAdPlayerListener;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

public class InstreamAdPlayerController {

    @NonNull
    private final InstreamAdPlayer player;

    @NonNull
    private final PlayerListenerHolder listenerHolder;

    /**
     * Holds the last value passed to setVolume, not a value read back from the player; it is 0
     * until setVolume is called.
     */
    private float volume;

    public InstreamAdPlayerController(@NonNull final InstreamAdPlayer player) {
        this.player = player;
        listenerHolder = new PlayerListenerHolder();
    }

    public void prepare(@NonNull final VideoAd ad) {
        player.prepareAd(ad);
    }

    public void addListener(@NonNull final InstreamAdPlayerListener listener,
                            @NonNull MediaFile mediaFile) {
        listenerHolder.add(listener, mediaFile);
    }

    public float getVolume() {
        return volume;
    }

    public boolean isPlaying() {
        return player.isPlayingAd();
    }

    public void pause() {
        player.pauseAd();
    }

    public void play() {
        player.playAd();
    }

    public void resume() {
        player.resumeAd();
    }

    public void stop() {
        player.stopAd();
    }

    public void attachListener() {
        // The holder, not the individual listeners, is what the player calls back.
        player.setInstreamAdPlayerListener(listenerHolder);
    }

    public void detachListener() {
        // Unhooks the player first, so the player no longer calls the holder while it is being
        // cleared.
        player.setInstreamAdPlayerListener(null);
        listenerHolder.clear();
    }

    public void setVolume(final float volume) {
        this.volume = volume;
        // The value is cached before it is applied, so getVolume returns it even though it never
        // asks the player.
        player.setVolume(volume);
    }

    public long getPosition() {
        return player.getAdPosition();
    }

    public void removeListener(@NonNull final InstreamAdPlayerListener listener,
                               @NonNull MediaFile mediaFile) {
        listenerHolder.remove(listener, mediaFile);
    }

    public long getDuration() {
        return player.getAdDuration();
    }
}
