/*
 * Cues the given video at zero seconds once the player is ready; a null id cues nothing.
 */
package ru.belrolia.reader5.listener

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

class YoutubeWebPlayerListener(private val youtubeId: String?): AbstractYouTubePlayerListener() {

  override fun onReady(youTubePlayer: YouTubePlayer) {
    youtubeId?.let {
      youTubePlayer.cueVideo(it, 0f)
    }
  }
}
