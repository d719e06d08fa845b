package com

/**
 * A playback position against the media's duration, as the player controls show it: both times
 * formatted, and the position in percent for the seek bar.
 */
class PlaybackTimes(val currentTime: String, val totalTime: String, val progress: Int) {
    companion object {
        @JvmStatic
        fun of(position: Long, duration: Long): PlaybackTimes =
            PlaybackTimes(formatTime(position), formatTime(duration), if (duration == 0L) 0 else (position * 100 / duration).toInt())
    }
}
