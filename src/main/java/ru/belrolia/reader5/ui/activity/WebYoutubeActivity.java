/*
 * Plays a YouTube video whose id arrives in the "YOUTUBE_ID" intent extra. The player view is tied
 * to the activity lifecycle and given a YoutubeWebPlayerListener built with that id, and onDestroy
 * detaches it.
 */
package ru.belrolia.reader5.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.LayoutResources;
import com.ResourceIds2;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import ru.belrolia.reader5.listener.YoutubeWebPlayerListener;

public final class WebYoutubeActivity extends AppCompatActivity {

    private YouTubePlayerView youTubePlayerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the activity finishes at once and never sets its layout.
        if (getIntent() != null && getIntent().getStringExtra("YOUTUBE_ID") != null) {
            setContentView(LayoutResources.activity_web_youtube);
            youTubePlayerView = findViewById(ResourceIds2.youtube_player_view);
            if (youTubePlayerView != null) {
                // As a lifecycle observer the player view follows the activity's lifecycle events.
                getLifecycle().addObserver(youTubePlayerView);
                String videoId = getIntent().getStringExtra("YOUTUBE_ID");
                youTubePlayerView.addYouTubePlayerListener(new YoutubeWebPlayerListener(videoId));
            }
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (youTubePlayerView != null) {
            // Removing the observer and dropping the field stops the lifecycle holding on to the
            // destroyed view.
            getLifecycle().removeObserver(youTubePlayerView);
        }
        youTubePlayerView = null;

    }
}
