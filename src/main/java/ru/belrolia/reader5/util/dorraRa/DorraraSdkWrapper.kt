/*
 * Wraps the Mediatag SDK. init activates it once with the CID and TMS configuration. Every send
 * method builds a MediatagEvent carrying IDC, the content id and, when present, the URL, then
 * hands it to the SDK. The media methods differ only in the view type (start, stop, pause,
 * heartbeat) and contact type (on-demand audio, video on demand, live audio) they pass to
 * sendMedia, which also converts the timestamp to seconds. hasProblem is a switch shared by all
 * sends: a failed activation or any failed addEvent sets it, and from then on every send returns
 * without building an event.
 */
package ru.belrolia.reader5.util.dorraRa

import android.content.Context
import com.ErrorLogger
import io.reactivex.plugins.RxJavaPlugins
import net.dorrara.mediatagsdk.Mediatag
import net.dorrara.mediatagsdk.MediatagConfiguration
import net.dorrara.mediatagsdk.MediatagEvent

object DorraraSdkWrapper {

    const val CID = "rian_ru"

    const val IDC = 145

    const val TMS = "rian_ru"

    private var isTheFirstTime = true
    /**
     * Only a successful activation in init clears this, and init returns early after its first
     * call, so a failure after that point stays set.
     */
    private var hasProblem = false

    private var isInitialized = false

    private fun sendEvent(event: MediatagEvent) {
        try {
            // Any exception from the SDK is logged rather than propagated, so tracking failures
            // never reach the playback callers.
            Mediatag.instance().addEvent(event)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            hasProblem = true
        }
    }

    private fun sendMedia(
        view: MediatagEvent.ViewTypes,
        type: MediatagEvent.ContactTypes,
        id: String,
        url: String?,
        timeStamp: Long
    ) {
        if (hasProblem) return

        // milliseconds to seconds
        val fts = timeStamp / 1000
        // Integer division truncates, so 65999 ms becomes 65 s.
        val event = MediatagEvent(type)
        event.setIdc(IDC)
        event.setIdlc(id)
        // A null or empty URL leaves the field unset instead of sending an empty value.
        if (!url.isNullOrEmpty()) event.setUrlc(url)
        event.setFts(fts)
        event.setView(view)
        sendEvent(event)
    }

    fun init(ctx: Context) {
        // Repeat calls return here, so activation and handler registration happen at most once.
        if (isInitialized) {
            return
        }

        // Installs a process-wide RxJava error handler, so errors that RxJava cannot deliver to a
        // subscriber are logged instead of rethrown.
        RxJavaPlugins.setErrorHandler { e -> ErrorLogger.logError(e) }

        // Set before activation is attempted, so a later init call does not retry a failed
        // activation.
        isInitialized = true

        try {
            val mediatagConfig = MediatagConfiguration(CID, TMS)
            Mediatag.instance(ctx).activate(mediatagConfig)
            hasProblem = false
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            hasProblem = true
        }
    }

    fun resume() {

    }

    fun pause() {

    }

    fun sendArticleOpened(articleId: String, url: String?) {
        if (hasProblem) return

        // Article events use the TEXT contact type and, unlike media events, carry no view type or
        // timestamp.
        val item = MediatagEvent(MediatagEvent.ContactTypes.TEXT)
        item.setIdc(IDC)
        item.setIdlc(articleId)
        if (!url.isNullOrEmpty()) item.setUrlc(url)
        sendEvent(item)
    }

    /**
     * On-demand audio events; DorraRaAudio passes the stored media's id and source URL.
     */
    fun sendStartAudio(id: String, url: String?, timeStamp: Long) {
        sendMedia(
            MediatagEvent.ViewTypes.START,
            MediatagEvent.ContactTypes.AUDIO_ON_DEMAND,
            id,
            url,
            timeStamp
        )
    }

    fun sendStopAudio(id: String, url: String?, timeStamp: Long) {
        sendMedia(
            MediatagEvent.ViewTypes.STOP,
            MediatagEvent.ContactTypes.AUDIO_ON_DEMAND,
            id,
            url,
            timeStamp
        )
    }


    fun sendPauseAudio(id: String, url: String?, timeStamp: Long) {
        sendMedia(
            MediatagEvent.ViewTypes.PAUSE,
            MediatagEvent.ContactTypes.AUDIO_ON_DEMAND,
            id,
            url,
            timeStamp
        )
    }

    fun sendHeartbeatAudio(id: String, url: String?, timeStamp: Long) {
        sendMedia(
            MediatagEvent.ViewTypes.HEARTBEAT,
            MediatagEvent.ContactTypes.AUDIO_ON_DEMAND,
            id,
            url,
            timeStamp
        )
    }

    //region video
    fun sendStartVideo(id: String, url: String?, timeStamp: Long) {
        // Video events use the VOD contact type; DorraRaVideo passes the id and sourceUrl of its
        // params item.
        sendMedia(
            MediatagEvent.ViewTypes.START,
            MediatagEvent.ContactTypes.VOD,
            id,
            url,
            timeStamp
        )
    }

    fun sendStopVideo(id: String, url: String?, timeStamp: Long) {
        sendMedia(
            MediatagEvent.ViewTypes.STOP,
            MediatagEvent.ContactTypes.VOD,
            id,
            url,
            timeStamp
        )
    }


    fun sendPauseVideo(id: String, url: String?, timeStamp: Long) {
        sendMedia(
            MediatagEvent.ViewTypes.PAUSE,
            MediatagEvent.ContactTypes.VOD,
            id,
            url,
            timeStamp
        )
    }

    fun sendHeartbeatVideo(id: String, url: String?, timeStamp: Long) {
        sendMedia(
            MediatagEvent.ViewTypes.HEARTBEAT,
            MediatagEvent.ContactTypes.VOD,
            id,
            url,
            timeStamp
        )
    }
    //endregion

    //region radio
    fun sendStartLiveAudio(id: String, url: String?, timeStamp: Long) {
        // Radio events use LIVE_AUDIO; DorraRaAudio passes radioId as the id and radioSource() as
        // the URL.
        sendMedia(
            MediatagEvent.ViewTypes.START,
            MediatagEvent.ContactTypes.LIVE_AUDIO,
            id,
            url,
            timeStamp
        )
    }

    fun sendStopLiveAudio(id: String, url: String?, timeStamp: Long) {
        sendMedia(
            MediatagEvent.ViewTypes.STOP,
            MediatagEvent.ContactTypes.LIVE_AUDIO,
            id,
            url,
            timeStamp
        )
    }


    fun sendPauseLiveAudio(id: String, url: String?, timeStamp: Long) {
        sendMedia(
            MediatagEvent.ViewTypes.PAUSE,
            MediatagEvent.ContactTypes.LIVE_AUDIO,
            id,
            url,
            timeStamp
        )
    }

    fun sendHeartbeatLiveAudio(id: String, url: String?, timeStamp: Long) {
        sendMedia(
            MediatagEvent.ViewTypes.HEARTBEAT,
            MediatagEvent.ContactTypes.LIVE_AUDIO,
            id,
            url,
            timeStamp
        )
    }
    //endregion
}
