package com

import androidx.media3.common.Player

/**
 * Builds, hands out and releases the app's one audio player.
 */
interface ExoPlayerProvider {
    /** The player, built on the first call and reused until releasePlayer. */
    fun onCreate(): Player
    fun stop()
    /** Duration of the current media in ms, or null when unknown. */
    fun getDuration(): Long?
    fun releasePlayer()
}
