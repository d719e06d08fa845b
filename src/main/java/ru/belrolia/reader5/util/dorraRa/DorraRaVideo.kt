/*
 * Reports video playback to DorraraSdkWrapper as start, pause, stop and heartbeat events for the
 * item held in scopeDataVideo, timed by an injected TimeStampProvider. Each event entry point
 * first starts or cancels the heartbeat, then passes the isPlaying gate, then onNewEvent. Only
 * after that does it send, and only if scopeDataVideo is set. The heartbeat coroutine also goes
 * through onNewEvent, so each beat becomes the last recorded event. The two init overloads set the
 * provider and the item separately, and each resets the last event to Init.
 */
package ru.belrolia.reader5.util.dorraRa

import com.DorraRaParams
import com.TimeStampProvider
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DorraRaVideo {
    private const val TAG = "DorraRaVideo"

    private var heartBeatJob: Job? = null

    /**
     * Together with lastTimeStamp, this holds the last accepted event and its time, which
     * onNewEvent compares against.
     */
    private var lastEvent = Event.Init
    private var lastTimeStamp = 0L

    private val isPlaying: AtomicBoolean = AtomicBoolean(false)

    internal var scopeDataVideo: DorraRaParams? = null

    private var timeStampProvider: TimeStampProvider? = null


    /**
     * Without a provider, every default timestamp is 0.
     */
    internal fun fts(): Long = timeStampProvider?.timeStamp ?: 0L

    //region lifecycle
    fun init(timeStampProvider: TimeStampProvider) {
        this.timeStampProvider = timeStampProvider
        // Recording Init means the next start, pause or stop is never compared against an older
        // event of the same kind.
        onNewEvent(Event.Init)
    }

    fun init(scopeDataVideo: DorraRaParams) {
        this.scopeDataVideo = scopeDataVideo
        onNewEvent(Event.Init)
    }
    //endregion


    //region events
    fun onVideoDorraRaPlaybackPause(timeStamp: Long = fts()) {
        startHeartBeat(false)
        if (!isPlaying.get()) return

        // Cleared before the repeat check, so a dropped or unsent pause still leaves the state as
        // paused.
        isPlaying.set(false)
        if (onNewEvent(Event.Pause, timeStamp)) {
            scopeDataVideo?.run {
                DorraraSdkWrapper.sendPauseVideo(this.id, this.sourceUrl, timeStamp)
            }
        }
    }

    fun onVideoDorraRaPlaybackStart(timeStamp: Long = fts()) {
        startHeartBeat(true)
        if (isPlaying.get()) return

        isPlaying.set(true)
        if (onNewEvent(Event.Start, timeStamp)) {
            scopeDataVideo?.run {
                DorraraSdkWrapper.sendStartVideo(this.id, this.sourceUrl, timeStamp)
            }
        }
    }


    fun onVideoDorraRaPlaybackStop(timeStamp: Long = fts()) {
        startHeartBeat(false)
        if (!isPlaying.get()) return

        isPlaying.set(false)
        if (onNewEvent(Event.Stop, timeStamp)) {
            scopeDataVideo?.run {
                DorraraSdkWrapper.sendStopVideo(this.id, this.sourceUrl, timeStamp)
            }
        }
    }
    //endregion

    //region other
    // Drops a repeated non-heartbeat event arriving within 100 ms of the previous one
    private fun onNewEvent(newEvent: Event, fts: Long = fts()): Boolean {
        val result: Boolean

        // Example: a last Pause at 5000 and a new Pause at 5080 give |5000 - 5080| = 80 ≤ 100, so
        // the method returns false and keeps the old state; at 5101 the event is accepted. abs
        // makes an earlier timestamp count as a repeat too.
        if (newEvent != Event.Beat && newEvent == lastEvent && abs(lastTimeStamp - fts) <= 100) {
            result = false
        } else {
            lastEvent = newEvent
            lastTimeStamp = fts
            result = true
        }

        return result
    }

    enum class Event {
        Init, Beat, Stop, Start, Pause
    }

    private fun startHeartBeat(start: Boolean) {
        if (start) {
            if (heartBeatJob == null) {
                heartBeatJob = CoroutineScope(Dispatchers.Default).launch {
                    delay(30000)
                    while (true) {
                        scopeDataVideo?.run {
                            // Always true for Beat, but it records Beat as the last event, so a
                            // following pause or stop is never treated as a repeat.
                            if (onNewEvent(Event.Beat)) {
                                DorraraSdkWrapper.sendHeartbeatVideo(
                                    this.id,
                                    this.sourceUrl,
                                    fts()
                                )
                            }
                        }
                        delay(30000)
                    }
                }
            }
        } else {
            // Clearing the reference lets the next start launch a new job.
            heartBeatJob?.cancel()
            heartBeatJob = null
        }
    }
    //endregion
}
