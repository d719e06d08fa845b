/*
 * Connects lazily to MusicService through a media3 MediaController and exposes playback, loading
 * and current-item state as StateFlows for the rest of the app. Commands such as play/pause, next,
 * seek and play-item go through withPlayer, which runs its block at once if a controller exists
 * and otherwise builds one asynchronously and runs the block when it is ready. onPlayBtnClick
 * either toggles the item already loaded or loads a queue starting at the chosen item. Flow
 * emissions are launched on appScopes.main. stop() releases the controller, so the next command
 * builds a new one.
 */
package ru.belrolia.exoplayer.internal.media

import android.content.ComponentName
import android.content.Context
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.MediaWrapperStorage
import com.RadioUrlProvider
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.toMediaItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.belrolia.exoplayer.external.MusicService
import ru.belrolia.reader4.constant.MusicConstants
import ru.belrolia.riadata.core.di.external.AppContextProvider
import ru.belrolia.riadata.core.di.internal.AppScopes
import ru.belrolia.riadata.core.model.Media
import ru.belrolia.riadata.core.model.MediaWrapper
import ru.belrolia.riadata.core.model.isOnAir
import ru.belrolia.riadata.core.utils.StarterActivity
import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs
import ru.belrolia.shared.log.klog.KLog

class MediaWrapperStorageDefault(
    private val appScopes: AppScopes,
    private val radioUrlProvider: RadioUrlProvider,
    private val appContextProvider: AppContextProvider,
    private val prefs: RiaCorePrefs,
) : MediaWrapperStorage {

    private val appContext = appContextProvider.getAppContext()

    /**
     * Null until a buildAsync future completes, and null again after stop(); withPlayer reads it
     * to decide whether to build a controller.
     */
    private var player: Player? = null

    /**
     * Written only through setStopped; stop() sets it to true.
     */
    private var stopped = true

    /**
     * getPosition(false) reads this flow, while positionMutable below is what track changes reset
     * to 0.
     */
    override val positionFlow = MutableStateFlow(0L)
    private val positionMutable = MutableStateFlow(0L)
    private val positionState = positionMutable.asStateFlow()

    private var currentQueueIndex = 0
    private val currentQueueIndexFlow = MutableStateFlow(0)
    private val currentQueueIndexState = currentQueueIndexFlow.asStateFlow()

    override val loadingFlow = MutableStateFlow(false)
    override val playerStateFlow = MutableStateFlow(MusicConstants.STATE_SERVICE.NOT_INIT)
    override val mediaWrapperFlow = MutableStateFlow<MediaWrapper?>(null)

    /**
     * Items are matched against the player by the mediaId that toMediaItem gives them, and the
     * first match wins.
     */
    private val queue = arrayListOf<MediaWrapper>()

    // ── Playback control ─────────────────────────────────────────────────────

    override fun next() {
        // With an empty playlist nothing happens; otherwise the position and queue index flows are
        // reset to 0 because a new item is starting.
        withPlayer { p ->
            if (p.mediaItemCount != 0) {
                p.seekToNext()
                p.prepare()
                positionMutable.value = 0L
                currentQueueIndexFlow.value = 0
            }
        }
    }

    override fun seekTo(position: Long) {
        withPlayer { p ->
            if (p.playbackState == Player.STATE_READY)
                p.seekTo(position)
            KLog.debugLog("seekToPosition ")
        }
    }

    override fun stop() {
        // The controller is released, not just stopped, so player must be cleared here; otherwise
        // withPlayer would keep handing out a released controller.
        player?.let { p ->
            p.stop()
            p.release()
        }
        player = null
        setPlayerState(MusicConstants.STATE_SERVICE.NOT_INIT)
        setMediaWrapper(null)
        setStopped(true)
    }

    override fun onPlayPause() {
        withPlayer { p ->
            if (p.mediaItemCount != 0) {
                // For example, a tap during STATE_BUFFERING calls stop(), which releases the
                // controller and sets the state to NOT_INIT instead of pausing.
                when (p.playbackState) {
                    Player.STATE_IDLE      -> p.prepare()
                    Player.STATE_BUFFERING -> stop()
                    Player.STATE_READY,
                    Player.STATE_ENDED     -> if (p.isPlaying) p.pause() else p.play()
                }
            }
        }
    }

    /**
     * With isCurrent true this returns wall-clock milliseconds, not a playback position.
     */
    override fun getPosition(isCurrent: Boolean): Long =
        if (isCurrent) System.currentTimeMillis() else positionFlow.value

    // ── Private helpers ──────────────────────────────────────────────────────

    private fun withPlayer(block: (Player) -> Unit) {
        // Reading player once into a local gives the null check and the call the same instance.
        val existing = player
        if (existing != null) {
            block(existing)
            return
        }
        val sessionToken = SessionToken(
            appContext,
            ComponentName(appContext, MusicService::class.java)
        )
        // Each call made while player is still null builds its own controller, because player is
        // assigned only when a future completes. Concurrent first calls can therefore create more
        // than one controller; the first one to finish is kept and later ones are released.
        val future = MediaController.Builder(appContext, sessionToken).buildAsync()
        future.addListener({ onPlayerReady(future, block) }, MoreExecutors.directExecutor())
    }

    /**
     * Runs on the thread that completed the future, because the listener uses directExecutor.
     */
    private fun onPlayerReady(
        future: ListenableFuture<MediaController>,
        block: (Player) -> Unit
    ) {
        // .get() is safe here: buildAsync() future is already complete when this callback fires
        val controller = future.get()
        val current = player
        // Another build finished first, so this controller is surplus; the block still runs, on
        // the controller already kept.
        if (current != null) {
            controller.release()
            block(current)
            return
        }
        player = controller
        block(controller)
    }

    // ── MediaWrapperStorage interface ────────────────────────────────────────

    override fun onMediaBtnClick(
        autoPlay: Boolean,
        media: Media,
        radioUrl: String?,
        context: Context?,
        activityClass: Class<*>?,
    ) {
        KLog.debugLog("onMediaBtnClick")
        // When activityClass is non-null, context must be non-null as well, or the !! throws; the
        // start is posted to the main looper.
        activityClass?.let {
            StarterActivity.StarterActivityBuilder(it)
                .addContext(context!!)
                .addFlag(FLAG_ACTIVITY_CLEAR_TOP)
                .build()
                .run(Handler(Looper.getMainLooper())::post)
        }
        onPlayBtnClick(
            autoPlay = autoPlay,
            media = media,
            position = null,
            radioUrl = radioUrl,
            context = context
        )
    }

    override fun setQueueIndex(index: Int) {
        currentQueueIndex = index
        // no-op to Player — internal bookkeeping only
    }

    override fun setLoadingState(state: Boolean) {
        KLog.debugLog("setLoadingState $state")
        // The flow changes only when the launched coroutine runs, so the value can still be the
        // old one right after this returns.
        appScopes.main.launch { loadingFlow.emit(state) }
    }

    override fun setStopped(stopped: Boolean) {
        this.stopped = stopped
    }

    override fun setPlayerState(state: MusicConstants.STATE_SERVICE) {
        KLog.debugLog("setPlayerState $state")
        appScopes.main.launch { playerStateFlow.emit(state) }
    }

    override fun onPlayBtnClick(
        autoPlay: Boolean,
        media: Media,
        position: Long?,
        radioUrl: String?,
        context: Context?,
    ) {
        KLog.debugLog("onPlayBtnClick $media $radioUrl")
        // Tapping the item already loaded toggles playback and re-emits its wrapper so the new
        // position reaches startsAtMs.
        if (isCurrent(media)) {
            onPlayPause()
            emitMediaWrapper(media, position, radioUrl)
        } else {
            // media.id must be non-null here, or the !! throws.
            playMediaWithList(media.id!!, media, position, radioUrl)
        }
    }

    override fun isPlaying(): Boolean = player?.isPlaying == true

    override fun emitMediaItem(mediaId: String?) {
        KLog.debugLog("emitMediaItem mediaId=$mediaId queueSize=${queue.size}")
        // Null or unmatched ids leave mediaWrapperFlow unchanged.
        val wrapper = queue.firstOrNull { toMediaItem(it).mediaId == mediaId }
        if (wrapper != null) {
            KLog.debugLog("emitMediaItem found → setMediaWrapper title=${wrapper.title}")
            setMediaWrapper(wrapper)
        } else {
            KLog.debugLog("emitMediaItem NOT found in queue — skipping emit")
        }
    }

    private fun setMediaWrapper(wrapper: MediaWrapper?) {
        KLog.debugLog("setMediaWrapper $wrapper")
        appScopes.main.launch {
            mediaWrapperFlow.emit(wrapper)
            // Speed is applied after the emit and only when a controller exists; e.g. an on-air
            // item plays at 1.0f even if prefs hold 1.5f.
            player?.let { p ->
                val speed = when {
                    wrapper?.media?.isOnAir() == true -> 1.0f  // on air → always 1×
                    else -> prefs.audioPlaybackSpeed         // others → persisted speed
                }
                p.setPlaybackSpeed(speed)
            }
        }
    }

    private fun playMediaWithList(
        broadcastId: String,
        media: Media,
        position: Long?,
        radioUrl: String?
    ) {
        KLog.debugLog("playMediaWithList broadcastId=$broadcastId queueSize=${queue.size}")
        withPlayer { p ->
            val index = queue.indexOfFirst { toMediaItem(it).mediaId == broadcastId }
            val startIndex: Int
            val items: List<MediaItem>
            if (index < 0) {
                KLog.debugLog("playMediaWithList not in queue → single item, index=0")
                items = listOf(toMediaItem(media))
                startIndex = 0
            } else {
                KLog.debugLog("playMediaWithList found at index=$index in queue of ${queue.size}")
                items = queue.map { toMediaItem(it) }
                startIndex = index
            }
            // A playing player is stopped before its items are replaced.
            if (p.isPlaying) {
                KLog.debugLog("playMediaWithList player was playing → stop()")
                p.stop()
            }
            KLog.debugLog("playMediaWithList setMediaItems count=${items.size} startIndex=$startIndex")
            // Playback always starts at 0 ms; the position argument only reaches the wrapper's
            // startsAtMs.
            p.setMediaItems(items, startIndex, 0L)
            p.playWhenReady = true
            p.prepare()
            positionMutable.value = 0L
            currentQueueIndexFlow.value = 0
            KLog.debugLog("playMediaWithList → emitMediaWrapper title=${media.title}")
            emitMediaWrapper(media, position, radioUrl)
        }
    }

    private fun currentMediaId(): String? =
        player?.currentMediaItem?.mediaId

    private fun emitMediaWrapper(
        media: Media,
        position: Long?,
        radioUrl: String?
    ) {
        // The wrapper's url is the radio url, or the sourceUrl when radioUrl is null.
        val wrapper = MediaWrapper(
            media = media,
            url = radioUrl ?: media.sourceUrl,
            title = media.title ?: "",
            description = media.description ?: "",
            startsAtMs = position
        )
        setMediaWrapper(wrapper)
    }

    private fun isCurrent(media: Media): Boolean {
        // Matches if the loaded mediaId equals either the id or the sourceUrl; with no controller,
        // currentMediaId() is null.
        return currentMediaId() == media.id || currentMediaId() == media.sourceUrl
    }
}
