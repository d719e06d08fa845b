/*
 * Connects an AdPlayer2 to an optional progress View. The constructor creates the player with an
 * inner ProgressListener, whose callbacks draw progress onto the current view through
 * ProgressRenderer and hide the view when playback ends. pause, resume and reset forward to the
 * player, and each is skipped when the factory returned no player.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;

import com.NonNull3;
import com.Nullable2;

public class PlayerView2 {
    @Nullable2
    private final AdPlayer2 player;
    @Nullable2
    private View view;
    @NonNull3
    private final ProgressRenderer renderer;

    public PlayerView2(@NonNull3 AdSizeSpec adSize,
                       @NonNull3 AdRequestConfig adRequest) {
        ProgressListener progressListener = new ProgressListener();
        player = new AdPlayerFactory().createPlayer(adSize, adRequest, progressListener);
        renderer = new ProgressRenderer();
    }

    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    public void setView(@Nullable2 View view) {
        // Attaching a view prepares the player and hides the view, which stays GONE until the
        // renderer shows it; passing null detaches the view but still prepares the player.
        this.view = view;
        if (player != null) {
            player.prepare();
        }
        if (view != null){
            view.setVisibility(View.GONE);
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void reset() {
        // Clearing the view first turns later listener callbacks into no-ops.
        view = null;
        if (player != null) {
            player.invalidate();
        }
    }

    public class ProgressListener implements PlayerEventHandler {
        private ProgressListener() {
        }

        @Override
        public void onPlaybackEnded() {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public void onProgressChanged(long position, long duration) {
            // Progress is drawn only while a view is attached, so callbacks that arrive after
            // reset are ignored.
            if (view != null) {
                renderer.render(view, position, duration);
            }
        }
    }
}
