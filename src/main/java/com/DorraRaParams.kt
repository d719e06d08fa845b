package com

/**
 * The media item that audience measurement reports playback of: its id and source address.
 */
data class DorraRaParams(val id: String, val sourceUrl: String?)
