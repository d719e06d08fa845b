/*
 * Turns player state changes into one "AudioListened" analytics event per play session. A PLAY
 * arms the session and records whether the current media is on air. A later PAUSE or NOT_INIT
 * sends one event that puts the current position into a minute bucket and tags it Live or Audio.
 * The pending and sent flags make only the first PLAY of a session count and block repeat reports
 * until the next PLAY.
 */
package ru.belrolia.utils.impl

import com.Analytics
import com.AnalyticsEvent
import com.AnalyticsExoPlayer
import com.MediaWrapperStorage
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.constant.MusicConstants.STATE_SERVICE
import ru.belrolia.riadata.core.model.isOnAir

class AnalyticsExoPlayerImpl(
    mediaWrapperStorage: MediaWrapperStorage
) : AnalyticsExoPlayer {
    private val intervalMs = 60 * 1000L
    private var pending = false
    // Starts as sent: the flow hands over its current state at once, and nothing is reported
    // before the first PLAY.
    private var sent = true

    private var isLive = false

    init {
        // The mapped flow is collected here, so these branches run on every player state change.
        mediaWrapperStorage.playerStateFlow.map {
            // The value reported is the player position read at the moment of the state change,
            // not a separately timed duration.
            val position = mediaWrapperStorage.positionFlow.value
            val isLiveMedia =
                mediaWrapperStorage.mediaWrapperFlow.value?.media?.let { it.isOnAir() } ?: false
            when (it) {
                STATE_SERVICE.NOT_INIT -> reportListenedDuration(position)
                STATE_SERVICE.PREPARE -> Unit
                STATE_SERVICE.PLAY -> onPlayStateChanged(isLiveMedia)
                STATE_SERVICE.PAUSE -> reportListenedDuration(position)
            }
        }.launchIn(MainScope())
    }

    private fun onPlayStateChanged(live: Boolean) {
        // Repeated PLAY states while a session is pending keep the live flag captured by the first
        // one.
        if (!pending) {
            isLive = live
            sent = false
            pending = true
        }
    }

    private fun reportListenedDuration(duration: Long) {
        if (!sent) {
            // The first bound the position is below wins, e.g. 150000 ms is not below 60000 or
            // 120000 but is below 180000, so "3min"; 3600000 ms or more falls through to
            // "m120min".
            val times = when {
                intervalMs > duration -> "l1min"
                2 * intervalMs > duration -> "2min"
                3 * intervalMs > duration -> "3min"
                5 * intervalMs > duration -> "5min"
                10 * intervalMs > duration -> "10min"
                30 * intervalMs > duration -> "30min"
                60 * intervalMs > duration -> "60min"
                else -> "m120min"
            }
            val paramName = if (isLive) "Live" else "Audio"

            if (times.isNotEmpty()) {
                Analytics.getInstance().sendEvent(
                    ReaderApp.getInstance(),
                    "AudioListened",
                    AnalyticsEvent.AnalyticsEventBuilder().addParam(paramName, times).build()
                )
            }

            sent = true
        }
        // Cleared even when nothing was sent, so the next PLAY can arm a new session.
        pending = false
    }
}
