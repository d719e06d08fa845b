/*
 * Plays, full screen, the YouTube video whose id arrives in the "YOUTUBE_ID" extra. onCreate
 * removes any query part from the id and starts player initialization with the key from
 * ApiEngineHelper. Success loads the video; failure finishes and passes the id to
 * WebYoutubeActivity. Errors while loading or resuming call reinitializePlayer, which allows one
 * retry through the retried flag and finishes after that.
 */
package ru.belrolia.reader.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.LayoutResources;
import com.ErrorLogger;
import com.ResourceIds2;

import kotlin.text.Regex;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader5.ui.activity.WebYoutubeActivity;

public final class YoutubeActivity extends BaseYoutubeActivity implements YouTubePlayer.OnFullscreenListener {
    public YouTubePlayerView playerView;
    public YouTubePlayer player;

    public String youtubeId;

    @Override
    public AssetManager getAssets() {
        // Returns the assets of this activity's resources.
        AssetManager am = getResources().getAssets();
        return am;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutResources.activity_youtube);
        // check your intent object and extras
        if (getIntent() != null && getIntent().getStringExtra("YOUTUBE_ID") != null) {
            youtubeId = getIntent().getStringExtra("YOUTUBE_ID");
        } else {
            finish();
            return;
        }

        // clearing link to youtube video from "?rel=0"
        if (!TextUtils.isEmpty(youtubeId) && youtubeId.contains("?")) {
            // need to cut
            String[] youtubeIdParts = new Regex("\\?").split(youtubeId, 0).toArray(new String[0]);
            // A split that yields no parts leaves the id unchanged.
            if (!(youtubeIdParts.length == 0)) {
                youtubeId = youtubeIdParts[0];
            }
        }

        playerView = (YouTubePlayerView) findViewById(ResourceIds2.youtube_player);

        if (playerView != null) {
            // The result arrives in onInitializationSuccess or onInitializationFailure.
            playerView.initialize(ApiEngineHelper.getInstance().getGcpKey(), this);
        }
    }

    /**
     * Set by the first reinitializePlayer call; any later call finishes instead of initializing
     * again.
     */
    public boolean retried;

    /**
     * этот метод вызвается при необходимости переинициализации плеера
     */
    public final void reinitializePlayer() {
        if (retried) {
            finish();
            return;
        }
        try {
            if (playerView != null) {
                playerView.initialize(ApiEngineHelper.getInstance().getGcpKey(), this);
            }
        } catch (Exception ex) {
            // An exception from initialize is logged and ends the activity.
            ErrorLogger.log(ex);
            finish();
        }
        retried = true;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Finishes this screen and opens the web-based player with the same id.
        finish();
        Intent  intent = new Intent(getApplicationContext(), WebYoutubeActivity.class);
        intent.putExtra("YOUTUBE_ID", youtubeId);
        startActivity(intent);
    }

    @Override public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        player = youTubePlayer;
        // The extra control flag comes from BaseYoutubeActivity.
        player.addFullscreenControlFlag(FULLSCREEN_CONTROL_FLAG);
        player.setOnFullscreenListener(this);

        // A restored player keeps its state, so the video is loaded only on a fresh start.
        if (!wasRestored) {
            try {
                player.loadVideo(youtubeId);
            }
            catch (Exception e)
            {
                ErrorLogger.log(e);
                reinitializePlayer();
            }
        }
    }

    @Override public void onResume() {
        try
        {
            // An exception from the base resume is logged and triggers a retry of the player
            // setup.
            super.onResume();
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
            reinitializePlayer();
        }

    }

    @Override public YouTubePlayer.Provider getYouTubeProvider() {
        return playerView;
    }

    @Override
    public void onDestroy() {
        // player stays null if initialization never succeeded, so nothing is released then.
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {
        // do nothing now
    }
}
