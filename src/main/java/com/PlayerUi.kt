package com

/**
 * A screen that shows the radio player and can be asked to redraw it.
 */
interface PlayerUi {
    fun refreshPlayerView()
}
