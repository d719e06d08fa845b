package com

/**
 * Audience measurement of audio listening; stop ends the current session.
 */
interface DorraRaAudio {
    fun stop()
}
