package com

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import ru.belrolia.reader4.constant.MusicConstants

/**
 * Maps the player's events onto the storage: buffering shows as loading, playing and paused as
 * PLAY and PAUSE, idle as NOT_INIT, and each new item publishes its media.
 */
class ExoPlayerMediaHelperDefault(private val storage: MediaWrapperStorage) : ExoPlayerMediaHelper {

    override fun onPlaybackStateChanged(playbackState: Int) {
        storage.setLoadingState(playbackState == Player.STATE_BUFFERING)
        when (playbackState) {
            Player.STATE_IDLE -> storage.setPlayerState(MusicConstants.STATE_SERVICE.NOT_INIT)
            Player.STATE_BUFFERING -> storage.setPlayerState(MusicConstants.STATE_SERVICE.PREPARE)
            Player.STATE_ENDED -> storage.setPlayerState(MusicConstants.STATE_SERVICE.PAUSE)
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        storage.setStopped(false)
        storage.setPlayerState(
            if (isPlaying) MusicConstants.STATE_SERVICE.PLAY else MusicConstants.STATE_SERVICE.PAUSE
        )
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        storage.emitMediaItem(mediaItem?.mediaId)
    }
}
