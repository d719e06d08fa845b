package com

import androidx.media3.common.Player

/**
 * Listens to the audio player and passes its state on to the MediaWrapperStorage the screens
 * watch.
 */
interface ExoPlayerMediaHelper : Player.Listener
