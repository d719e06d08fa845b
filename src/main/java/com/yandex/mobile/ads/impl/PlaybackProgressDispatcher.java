/*
 * Forwards playback positions to a list of PositionListener objects and drives a MediaPlayer built
 * around the given AdPlayer. The started flag makes start and stop idempotent. The player has this
 * dispatcher as its listener only while started, and the listener is cleared before the player
 * stops.
 */
package com.yandex.mobile.ads.impl;

import java.util.List;

import androidx.annotation.NonNull;

public class PlaybackProgressDispatcher implements MediaPlayer.PlayerListener {

    private boolean started;
    @NonNull
    private final List<PositionListener> listeners;
    @NonNull
    private final MediaPlayer player;

    public PlaybackProgressDispatcher(@NonNull AdPlayer adPlayer,
                                      @NonNull List<PositionListener> listeners) {
        // The caller's list reference is kept, so later changes to that list change who is
        // notified.
        this.listeners = listeners;
        player = new MediaPlayer(adPlayer);
    }

    public void start() {
        if (!started) {
            started = true;
            player.setListener(this);
            player.start();
        }
    }

    public void stop() {
        if (started) {
            player.setListener((MediaPlayer.PlayerListener) null);
            player.stop();
            started = false;
        }
    }

    public void dispatchProgress(long progress, long duration) {
        for (PositionListener listener : listeners) {
            listener.onPositionChanged(progress, duration);
        }
    }

}
