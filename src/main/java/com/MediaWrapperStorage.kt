package com

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belrolia.reader4.constant.MusicConstants
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.riadata.core.model.MediaWrapper

/**
 * The audio player as the screens see it: what plays, where it stands and how it is driven.
 * MediaWrapperStorageDefault holds it; PlayerModule binds it as a single.
 */
interface MediaWrapperStorage {
    /** Last stored playback position, in ms. */
    val positionFlow: MutableStateFlow<Long>
    val loadingFlow: MutableStateFlow<Boolean>
    val playerStateFlow: MutableStateFlow<MusicConstants.STATE_SERVICE>
    /** The media playing now, or null. */
    val mediaWrapperFlow: MutableStateFlow<MediaWrapper?>

    fun next()
    fun seekTo(position: Long)
    fun stop()
    fun onPlayPause()

    /** Wall-clock ms for the current (live) media, else the last stored position. */
    fun getPosition(isCurrent: Boolean): Long

    fun onMediaBtnClick(
        autoPlay: Boolean,
        media: Media,
        radioUrl: String?,
        context: Context?,
        activityClass: Class<*>?,
    )

    fun setQueueIndex(index: Int)
    fun setLoadingState(state: Boolean)
    fun setStopped(stopped: Boolean)
    fun setPlayerState(state: MusicConstants.STATE_SERVICE)

    fun onPlayBtnClick(
        autoPlay: Boolean,
        media: Media,
        position: Long? = null,
        radioUrl: String? = null,
        context: Context? = null,
    )

    fun isPlaying(): Boolean

    /** Publishes the queued media whose item id is mediaId. */
    fun emitMediaItem(mediaId: String?)
}
