package com

/**
 * Gives the playback position that video measurement events carry, in milliseconds.
 */
interface TimeStampProvider {
    val timeStamp: Long
}
