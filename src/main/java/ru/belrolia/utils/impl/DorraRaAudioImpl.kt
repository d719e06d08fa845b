/*
 * Reports radio and on-demand playback to the SDK wrapper as a heartbeat loop while playback is
 * active and one stop event when it ends. updateHeartBeat(true) sets isStarted and starts at most
 * one IO coroutine that beats every 30 seconds. stop cancels that loop and sends the stop event
 * only if isStarted was set. Each report branches on whether the current media is on air: live
 * reports carry the source name and the radio URL, the others carry the media id and source URL,
 * and both carry the position from the storage.
 */
package ru.belrolia.utils.impl

import com.DorraRaAudio
import com.MediaWrapperStorage
import com.RadioUrlProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.belrolia.riadata.core.di.external.DorraraSdkWrapper
import ru.belrolia.riadata.core.model.isOnAir
import ru.belrolia.shared.log.klog.KLog

class DorraRaAudioImpl(
    private val dorraraSdkWrapper: DorraraSdkWrapper,
    private val radioUrlProvider: RadioUrlProvider,
    private val mediaWrapperStorage: MediaWrapperStorage
) : DorraRaAudio {

    private var heartBeatJob: Job? = null
    private var isStarted = false

    private val sourceName = "radio"

    override fun stop() {
        updateHeartBeat(false)
        // The heartbeat is cancelled first, and the flag reset means a second stop, or a stop
        // before any enable, sends nothing.
        if (!isStarted) return
        isStarted = false
        KLog.debugLog("stop is radio = ${isOnAir()}")
        if (isOnAir()) {
            dorraraSdkWrapper.sendStopLiveAudio(
                sourceName,
                radioUrlProvider.url,
                getPlaybackTime()
            )
        } else {
            // With no current wrapper or media, no stop event is sent.
            getCurrentWrapper()?.media?.let { media ->
                dorraraSdkWrapper.sendStopAudio(
                    media.id!!,
                    media.sourceUrl,
                    getPlaybackTime()
                )
            }
        }
    }

    private fun getPlaybackTime(): Long {
        val isOnAir = isOnAir()
        val time = mediaWrapperStorage.getPosition(isOnAir)
        KLog.debugLog("time = $time is radio = $isOnAir")
        return time
    }

    /**
     * A missing wrapper or media counts as not on air, so the non-live branch is taken and then
     * sends nothing.
     */
    private fun isOnAir(): Boolean {
        getCurrentWrapper()?.media?.let {
            return it.isOnAir()
        }
        return false
    }

    private fun getCurrentWrapper() = (mediaWrapperStorage.mediaWrapperFlow.value)

    // Sends a heartbeat every 30 seconds while enabled
    fun updateHeartBeat(enable: Boolean) {
        if (enable) {
            isStarted = true
            // A repeated enable only sets isStarted, so only one loop ever runs at a time.
            if (heartBeatJob == null) {
                heartBeatJob = CoroutineScope(Dispatchers.IO).launch {
                    // The first beat comes 30 seconds after enabling, not at once.
                    delay(30000)
                    // Runs until cancelled; the delay calls are where cancellation from stop takes
                    // effect.
                    while (true) {
                        KLog.debugLog("beat is radio = ${isOnAir()}")
                        if (isOnAir()) {
                            dorraraSdkWrapper.sendHeartbeatLiveAudio(
                                sourceName,
                                radioUrlProvider.url,
                                getPlaybackTime()
                            )
                        } else {
                            getCurrentWrapper()?.media?.let { media ->
                                dorraraSdkWrapper
                                    .sendHeartbeatAudio(
                                        media.id!!,
                                        media.sourceUrl,
                                        getPlaybackTime()
                                    )
                            }
                        }
                        delay(30000)
                    }
                }
            }
        } else {
            heartBeatJob?.cancel()
            // Cleared so a later enable starts a fresh job.
            heartBeatJob = null
        }
    }
}
