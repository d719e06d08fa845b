/*
 * Builds a single ExoPlayer on demand, streaming media through OkHttp, and hands that same
 * instance to every later onCreate call until releasePlayer runs. Building it also starts two
 * collections in the main scope. One copies the playing position into
 * mediaWrapperStorage.positionFlow. The other reapplies the stored playback speed whenever that
 * preference changes. releasePlayer stops playback, detaches the listener, releases the player,
 * cancels both jobs and clears the reference, so the next onCreate builds a new player.
 */
package ru.belrolia.exoplayer.internal

import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.ExoPlayerMediaHelper
import com.ExoPlayerProvider
import com.MediaFormatHolder
import com.DorraRaAudio
import com.MediaWrapperStorage
import com.OkHttpClientFactory
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import ru.belrolia.riadata.core.di.external.AppContextProvider
import ru.belrolia.riadata.core.di.external.CheckedUserAgentProvider
import ru.belrolia.riadata.core.di.internal.AppScopes
import ru.belrolia.riadata.core.model.isOnAir
import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs
import ru.belrolia.shared.log.klog.KLog

internal class ExoPlayerProviderDefault(
    private val dorraRaAudio: DorraRaAudio,
    private val mediaWrapperStorage: MediaWrapperStorage,
    private val checkedUserAgentProvider: CheckedUserAgentProvider,
    appContextProvider: AppContextProvider,
    private val exoPlayerListener: ExoPlayerMediaHelper,
    private val prefs: RiaCorePrefs,
    private val scopes: AppScopes,
) : ExoPlayerProvider {
    private val context = appContextProvider.getAppContext()
    /**
     * Null before the first onCreate and after releasePlayer; only those two methods assign it.
     */
    private var exoPlayer: ExoPlayer? = null
    private var speedJob: Job? = null
    private var speedPrefJob: Job? = null
    /**
     * Read from the storage flow on every access, so it always reflects the media currently
     * stored, never a snapshot.
     */
    private val currentWrapper get() = mediaWrapperStorage.mediaWrapperFlow.value

    /**
     * Emits the player's position every updateFrequency, only while it is playing; paused or
     * buffering ticks emit nothing, so the last published position stays. It runs where it is
     * collected (the main scope): the player is read on its own thread.
     */
    private fun currentPositionFlow(
        player: ExoPlayer,
        updateFrequency: Duration = 1.seconds,
    ) = flow {
        while (true) {
            if (player.isPlaying) {
                emit(player.currentPosition)
            }
            delay(updateFrequency)
        }
    }

    override fun onCreate(): Player {
        // A repeat call skips this block, so the jobs below are never launched twice for one
        // player.
        if (exoPlayer == null) {
            KLog.debugLog("initializePlayer")

            val okHttpClient = OkHttpClientFactory.create(false)
            val cacheDataSourceFactory = OkHttpDataSource.Factory(okHttpClient)

            exoPlayer = ExoPlayer.Builder(context)
                .setAudioAttributes(MediaFormatHolder.audioAttributes, true)
                .setHandleAudioBecomingNoisy(true)
                .setMediaSourceFactory(
                    DefaultMediaSourceFactory(cacheDataSourceFactory)
                )
                .build().apply {
                    // Playback starts on its own once media is set and preparation finishes.
                    playWhenReady = true
                }.also { player ->
                    speedJob = currentPositionFlow(player)
                        .map { mediaWrapperStorage.positionFlow.emit(it) }
                        .launchIn(scopes.main)
                    player.addListener(exoPlayerListener)
                    player.prepare()
                }
            // The emitted value is ignored and the preference is read again, after exoPlayer is
            // assigned, so applySpeed finds a player to set.
            speedPrefJob = prefs.audioPlaybackSpeedFlow().map {
                applySpeed(prefs.audioPlaybackSpeed)
            }.launchIn(scopes.main)

            KLog.debugLog("onCreate $exoPlayer")
        }
        // exoPlayer is non-null here, because it was assigned either in the block above or by an
        // earlier call.
        return exoPlayer!!
    }

    override fun stop() {
        exoPlayer?.stop()
    }

    override fun getDuration(): Long? {
        // Before a player exists, the stored media's duration is returned; once a player exists,
        // the player's own value is returned.
        return if (exoPlayer == null) {
            currentWrapper?.media?.duration
        } else {
            exoPlayer?.duration
        }
    }

    override fun releasePlayer() {
        KLog.debugLog("destroyExoPlayer")
        // A failure during teardown is only logged, and the cleanup after this block still cancels
        // the preference job and drops the reference.
        exoPlayer?.let { exoPlayer: ExoPlayer ->
            try {
                dorraRaAudio.stop()
                exoPlayer.removeListener(exoPlayerListener)
                exoPlayer.stop()
                exoPlayer.release()
                // Cancelling speedJob stops the position polling; the speed-preference collection
                // launched in onCreate is cancelled below.
                speedJob?.cancel()
            } catch (e: Exception) {
                KLog.debugLog(e.toString())
            }
        }

        speedPrefJob?.cancel()
        speedPrefJob = null
        exoPlayer = null
    }

    private fun applySpeed(speed: Float) {
        exoPlayer?.let { player ->
            // Live broadcasts always play at normal speed
            player.playbackParameters = PlaybackParameters(
                if (currentWrapper?.media?.isOnAir == true) 1f else speed
            )
        }
        // Logs both the requested speed and the one actually set, which differ for live media.
        KLog.debugLog("applySpeed $speed isPlayer:${exoPlayer != null} speed:${exoPlayer?.playbackParameters?.speed}")
    }
}
