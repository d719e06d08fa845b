/*
 * Plays one YouTube video full screen, taking its id from the YOUTUBE_ID extra. onCreate checks
 * and trims the id, then initializes the player view with the API key. On success the player is
 * stored and the video is loaded. On failure the activity closes and hands the id to
 * WebYoutubeActivity. An error while loading or resuming triggers one more initialization through
 * initPlayer, guarded by initAttempted, and a second failure just closes the screen.
 */
package ru.belrolia.reader.activity

import android.content.Intent
import android.content.res.AssetManager
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import android.view.WindowManager
import com.ErrorLogger
import com.YouTubePlayerActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader5.ui.activity.WebYoutubeActivity

class YoutubeActivity : YouTubePlayerActivity(), YouTubePlayer.OnFullscreenListener {

    private var playerView: YouTubePlayerView? = null
    private var youTubePlayer: YouTubePlayer? = null
    private var videoId: String? = null
    var initAttempted: Boolean = false

    override fun getAssets(): AssetManager {
        return resources.assets
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must come before setContentView, because window features can only be requested
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.activity_youtube)

        // Without an id there is nothing to play, so the screen closes before the player is
        // touched and playerView stays null.
        if (intent == null || intent.getStringExtra("YOUTUBE_ID") == null) {
            finish()
            return
        }

        videoId = intent.getStringExtra("YOUTUBE_ID")

        // Drop any query part after the video id
        if (!TextUtils.isEmpty(videoId) && videoId!!.contains("?")) {
            // For example, "abc123?t=10" splits into ["abc123", "t=10"], and only "abc123" is
            // kept.
            val temp = videoId!!.split(Regex("\\?")).toTypedArray()
            if (temp.isNotEmpty()) {
                videoId = temp[0]
            }
        }
        playerView = findViewById(R.id.youtube_player)
        // This activity is the listener, so the result arrives in onInitializationSuccess or
        // onInitializationFailure.
        playerView?.initialize(ApiEngineHelper.getInstance().gcpKey, this)
    }

    override fun onDestroy() {
        youTubePlayer?.release()
        super.onDestroy()
    }

    override fun getYouTubePlayerProvider(): YouTubePlayer.Provider {
        return playerView!!
    }

    override fun onFullscreen(fullscreen: Boolean) {
    }

    override fun onInitializationFailure(
        provider: YouTubePlayer.Provider,
        errorReason: YouTubeInitializationResult
    ) {
        // The screen finishes before the web player is started with the same trimmed id, so it
        // does not stay underneath.
        finish()

        val t = applicationContext
        val intent = Intent(t, WebYoutubeActivity::class.java)
        intent.putExtra("YOUTUBE_ID", videoId)
        startActivity(intent)
    }

    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider,
        player: YouTubePlayer,
        wasRestored: Boolean
    ) {
        youTubePlayer = player
        youTubePlayer?.addFullscreenControlFlag(8)
        youTubePlayer?.setOnFullscreenListener(this)

        // A restored player carries on with its own video, so a load is only issued for a fresh
        // player.
        if (!wasRestored) {
            try {
                youTubePlayer?.loadVideo(videoId)
            } catch (e: Exception) {
                ErrorLogger.logError(e)
                // If the load throws, the player is initialized once more instead of leaving a
                // blank screen.
                initPlayer()
            }

        }
    }

    private fun initPlayer() {
        // Only one retry is allowed, and any later call closes the screen.
        if (initAttempted) {
            finish()
            return
        }

        try {
            playerView?.initialize(ApiEngineHelper.getInstance().gcpKey, this)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            finish()
        }

        // This is set even when initialize threw, so any further call finishes the activity.
        initAttempted = true
    }

    override fun onResume() {
        try {
            // A failure in the base resume is logged and answered with a re-initialization instead
            // of crashing.
            super.onResume()
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            initPlayer()
        }

    }
}
