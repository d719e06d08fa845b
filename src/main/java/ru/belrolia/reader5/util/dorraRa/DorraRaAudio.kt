/*
 * Reports audio playback to DorraraSdkWrapper as start, pause, stop and periodic heartbeat events.
 * It uses either the live-radio calls or the on-demand calls, which carry the stored media's id
 * and source URL. File-level state ties the entry points together: start records the mode in
 * isCurrentRadio, and pause, stop and the heartbeat reuse it. isPlaying lets only the first start
 * after a pause or stop, and the first pause or stop after a start, send an event. Each start
 * makes sure a heartbeat coroutine runs, and each pause or stop cancels it.
 */
package ru.belrolia.reader5.util.dorraRa

import com.RelapInfoProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.belrolia.reader4.service.SoundExoPlayerService
import ru.belrolia.reader5.InformerStorage

private val TAG = "DorraRaAudio"
const val radioId = "radio"

private var heartBeatJob: Job? = null

private var isCurrentRadio: Boolean = false
private var isPlaying: Boolean = false

/**
 * Reads the player's position for the given mode; the wrapper treats it as milliseconds and
 * divides it by 1000.
 */
private fun fts(isRadio: Boolean): Long {
    val time = SoundExoPlayerService.getTimestamp(isRadio)
    return time
}

fun onAudioDorraRaPlaybackPause() {
    // Cancels the heartbeat before the isPlaying check, so it stops even when no pause event is
    // sent.
    startHeartBeat(false)
    if (!isPlaying) return
    isPlaying = false
    if (isCurrentRadio) {
        DorraraSdkWrapper.sendPauseLiveAudio(
            radioId,
            radioSource(),
            System.currentTimeMillis()
        )
    } else {
        // With no stored media nothing is sent, although isPlaying has already been cleared.
        val media = InformerStorage.instance.getMediaWrapper()?.media

        if (media != null) {
            DorraraSdkWrapper.sendPauseAudio(
                media.id!!,
                media.sourceUrl,
                fts(isCurrentRadio)
            )
        }
    }
}

fun onAudioDorraRaPlaybackStart(isCurrentRadio: Boolean) {
    // Fully qualified to write the file-level flag, which the parameter of the same name shadows.
    ru.belrolia.reader5.util.dorraRa.isCurrentRadio = isCurrentRadio
    // Runs before the isPlaying check; a repeated start keeps the existing job because
    // startHeartBeat launches one only when none exists.
    startHeartBeat(true)
    if (isPlaying) return
    isPlaying = true
    if (isCurrentRadio) {
        DorraraSdkWrapper.sendStartLiveAudio(
            radioId,
            radioSource(),
            fts(isCurrentRadio)
        )
    } else {
        val media = InformerStorage.instance.getMediaWrapper()?.media

        if (media != null) {
            DorraraSdkWrapper.sendStartAudio(
                media.id!!,
                media.sourceUrl,
                fts(isCurrentRadio)
            )
        }
    }
}

fun onAudioDorraRaPlaybackStop() {
    startHeartBeat(false)
    if (!isPlaying) return
    isPlaying = false
    if (isCurrentRadio) {
        DorraraSdkWrapper.sendStopLiveAudio(
            radioId,
            radioSource(),
            fts(isCurrentRadio)
        )
    } else {
        val media = InformerStorage.instance.getMediaWrapper()?.media

        if (media != null) {
            DorraraSdkWrapper.sendStopAudio(
                media.id!!,
                media.sourceUrl,
                fts(isCurrentRadio)
            )
        }
    }
}

fun radioSource(): String = RelapInfoProvider.getRadioSource(60)!!

// Sends a heartbeat every 30 seconds while playback is running
private fun startHeartBeat(start: Boolean) {
    if (start) {
        if (heartBeatJob == null) {
            heartBeatJob = CoroutineScope(Dispatchers.Default).launch {
                // A pause or stop within the first 30 s cancels the job before any beat is sent.
                delay(30000)
                while (true) {
                    // Read again on every beat, so a later start that switches mode changes the
                    // type of the next beat.
                    if (isCurrentRadio) {
                        DorraraSdkWrapper.sendHeartbeatLiveAudio(
                            radioId,
                            radioSource(),
                            fts(true)
                        )
                    } else {
                        val media = InformerStorage.instance.getMediaWrapper()?.media

                        if (media != null) {
                            DorraraSdkWrapper.sendHeartbeatAudio(
                                media.id!!,
                                media.sourceUrl,
                                fts(false)
                            )
                        }
                    }
                    delay(30000)
                }
            }
        }
    } else {
        // Clearing the reference lets the next start launch a fresh job.
        heartBeatJob?.cancel()
        heartBeatJob = null
    }
}
