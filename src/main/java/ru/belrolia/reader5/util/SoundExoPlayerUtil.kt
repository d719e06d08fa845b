/*
 * Drives SoundExoPlayerService through intents to start, pause or stop audio for a Media item.
 * Starting first passes a permission check and stores a StorageMediaWrapper in InformerStorage
 * before sending the start intent. If audio is already playing, it stops it and sends the start
 * 500 ms later. Pause and stop are sent only while the service reports its playing state.
 */
package ru.belrolia.reader5.util

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import ru.belrolia.radioSp21.audio.StorageMediaWrapper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader4.event.sound_player.ServiceStatusAnswer
import ru.belrolia.reader4.service.SoundExoPlayerService
import ru.belrolia.reader5.InformerStorage
import ru.belrolia.riadata.core.utils.runServiceWithPermissionCheck

private fun doRunSoundExoWithInformer(media: Media, uri: Uri) {
    // A null media title throws here, before anything is stored or sent.
    val mediaWrapper = StorageMediaWrapper(media, uri.toString(), media.title!!)
    InformerStorage.instance.setMediaWrapper(mediaWrapper)
    soundExoIntent().apply {
        action = "music.action.start"
        data = uri
        if (!TextUtils.isEmpty(media.title))
            putExtra(SoundExoPlayerService.NAME_OF_TRACK, media.title)
    }.let {
        runExoIntent(it)
    }
}

// 20 is the service's playing state
fun isAudioPlaying() = SoundExoPlayerService.state == 20

fun pauseSoundExoWithInformer() {
    if (isAudioPlaying()) soundExoIntent().apply {
        action = "music.action.pause"
    }.let {
        runExoIntent(it)
    }
}

private fun runExoIntent(intent: Intent) {
    ReaderApp.getInstance().apply {
        // From Android O on, a start of this kind must use startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }
}

fun runSoundExoWithInformer(activity: AppCompatActivity?, media: Media, uri: Uri) =
        runServiceWithPermissionCheck(activity!!, {
            if (it) {
                runSoundExoWithInformerWork(media, uri)
            } else  {
                ServiceStatusAnswer().post()
            }
        })

private fun runSoundExoWithInformerWork(media: Media, uri: Uri) {
    val player = isAudioPlaying()
    if (player) {
        stopSoundExoWithInformer()
        // The new start is posted 500 ms later on the main handler rather than sent right after
        // the stop.
        ReaderApp.getInstance().mainHandler.postDelayed({
            doRunSoundExoWithInformer(media, uri)
        }, 500)
    } else {
        doRunSoundExoWithInformer(media, uri)
    }
}

private fun soundExoIntent() =
        Intent(ReaderApp.getInstance(), SoundExoPlayerService::class.java)

fun stopSoundExoWithInformer() {
    if (isAudioPlaying()) {
        soundExoIntent().apply {
            action = "music.action.stop"
        }.let {
            // Stopping uses stopService, unlike start and pause, which deliver their action
            // through runExoIntent.
            ReaderApp.getInstance().stopService(it)
        }
    }
}
