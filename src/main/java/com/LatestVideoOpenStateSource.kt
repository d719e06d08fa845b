package com

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.belrolia.fullscreenplayer.LatestVideoOpenUiState

/**
 * The one place that tells the article's media rows whether the latest video is being opened, so
 * they can show a progress mark over the play button until it is.
 */
class LatestVideoOpenStateSource private constructor() {

    private val state = MutableStateFlow(LatestVideoOpenUiState.DONE)

    val flow: StateFlow<LatestVideoOpenUiState> = state

    /** Told by the task that opens a video when it starts and when it is done. */
    fun set(value: LatestVideoOpenUiState) {
        state.value = value
    }

    companion object {
        @JvmStatic
        val instance = LatestVideoOpenStateSource()
    }
}
