package com

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C

/**
 * The audio attributes the player plays under: media usage, music content, so it takes audio
 * focus as a music player.
 */
object MediaFormatHolder {
    @JvmStatic
    val audioAttributes: AudioAttributes = AudioAttributes.Builder()
        .setUsage(C.USAGE_MEDIA)
        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
        .build()
}
