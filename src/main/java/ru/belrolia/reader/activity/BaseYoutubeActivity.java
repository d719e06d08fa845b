/*
 * Base for the YouTube player activities: a subclass supplies the player provider through
 * getYouTubeProvider and receives the initialization callbacks, and a result for request code 1
 * runs initialization again with the same key.
 */
package ru.belrolia.reader.activity;

import android.content.Intent;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;

import ru.belrolia.reader4.ApiEngineHelper;

public abstract class BaseYoutubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    public static final Companion Companion = new Companion();
    /**
     * YoutubeActivity passes this to addFullscreenControlFlag.
     */
    public static final int FULLSCREEN_CONTROL_FLAG = 8;

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request code 1 retries the player initialization
        if (requestCode == 1) {
            // The result code and data are ignored, so any result for this request code starts a
            // new initialization.
            getYouTubeProvider().initialize(ApiEngineHelper.getInstance().getGcpKey(), this);
        }

    }

    public abstract YouTubePlayer.Provider getYouTubeProvider();


    public static final class Companion {

        public Companion() {
        }
    }
}
