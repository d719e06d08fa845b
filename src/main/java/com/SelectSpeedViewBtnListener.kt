package com

/**
 * A screen that opens the playback speed picker when the player's speed button is pressed.
 */
interface SelectSpeedViewBtnListener {
    fun onSpeedButtonClick()
}
