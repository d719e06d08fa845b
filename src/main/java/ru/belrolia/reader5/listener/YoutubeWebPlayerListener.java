/*
 * When the player becomes ready, cues the video whose id was passed in. A null id leaves the
 * player empty.
 */
package ru.belrolia.reader5.listener;

import kotlin.jvm.internal.Intrinsics;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public final class YoutubeWebPlayerListener extends AbstractYouTubePlayerListener {

    private final String youtubeId;

    public YoutubeWebPlayerListener(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");

        if (youtubeId != null) {
            // Starts at 0 seconds and cues the video rather than loading it.
            youTubePlayer.cueVideo(youtubeId, 0.0F);
        }
    }
}
