/*
 * Runs a foreground audio player service that streams a URI with ExoPlayer and mirrors its status
 * in an ongoing notification and on the EventBus. Intents with start, play, pause and stop actions
 * enter through onStartCommand, which sets the shared state code and rebuilds or tears down the
 * player. Player callbacks then move the state on, refresh the notification and publish a
 * ServiceStatusAnswer through sendAnswer. A partial wake lock and, on connected Wi-Fi, a Wi-Fi
 * lock are held exactly as long as a player exists. A pause or player error schedules a shutdown
 * that stops the service after 20 seconds unless playback is requested again first.
 */
package ru.belrolia.reader4.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import ru.belrolia.reader4.constant.MusicConstants

import com.ErrorLogger
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import de.greenrobot.event.EventBus

import ru.ria.ria.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.AudioPositionStorage
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.analytics.AnalyticsPlayerModule
import ru.belrolia.reader4.event.sound_player.ChangePlaybackSpeed
import ru.belrolia.reader4.event.sound_player.RequestSeekTo
import ru.belrolia.reader4.event.sound_player.RequestServiceStatus
import ru.belrolia.reader4.event.sound_player.ServiceStatusAnswer
import ru.belrolia.reader4.util.network.WebUtil
import ru.belrolia.reader5.InformerStorage
import ru.belrolia.reader5.util.IntentHelper

/**
 * Player callbacks arrive on the player's application looper, and each ends by publishing status,
 * so listeners see every ready, ended and loading change.
 */
class SoundExoPlayerService : Service(), Player.EventListener {

    /**
     * Holds the stream that was playing before the latest start request replaced it; it is
     * reported as the previous path in every status answer.
     */
    private var mPrevUri: Uri? = null
    private var mUriRadio: Uri? = null
    private var mNameOfTrack: String? = null

    /**
     * Guards only the lazy player creation in play().
     */
    private val mLock = Any()

    /**
     * Bound to the looper of the thread that constructs the service, which for an Android service
     * is the main thread; it carries the delayed shutdown and the player reads in sendAnswer.
     */
    private val mHandler: Handler
    private val mTimerUpdateHandler: Handler

    private var mWakeLock: PowerManager.WakeLock? = null
    private var mWiFiLock: WifiManager.WifiLock? = null
    private var mNotificationManager: NotificationManager? = null

    /**
     * Re-posts itself every 10 seconds to rebuild the notification, so its description and status
     * answer stay current; it stops by itself once state drops to 0.
     */
    private val mTimerUpdateRunnable: Runnable

    private var mExoPlayer: ExoPlayer? = null

    /**
     * Posted 20 seconds after a pause or a player error; play() removes it from mHandler, so a new
     * play or start within that window keeps the service alive.
     */
    private val mDelayedShutdown = Runnable {
        unlockWiFi()
        unlockCPU()
        doStop()
    }

    /**
     * Registered on the EventBus instead of the service itself; it forwards status, seek and speed
     * requests to the onEventForInner methods.
     */
    val register = EventRegistration()

    /**
     * Start offset for the next initPlayer; C.TIME_UNSET means start from the media's default
     * position.
     */
    internal var position = C.TIME_UNSET
    var seekToDelayedValue: Long = 0

    internal var notificationChannel: NotificationChannel? = null
    internal val notificationStopAction = "notification_stop"

    /**
     * Channel id that is deleted when the current channel is first created.
     */
    internal var oldChannelId = "ria_radio_service_id"

    internal var channelId = "radio_service_id"
    internal var channelName = "Radio channel"

    init {
        // The non-null assertion relies on construction happening on a thread with a looper.
        mHandler = Handler(Looper.myLooper()!!)
        mTimerUpdateHandler = Handler()
        mTimerUpdateRunnable = object : Runnable {
            override fun run() {
                // State 0 ends the refresh loop because the runnable is not posted again.
                if (state != 0) {
                    mNotificationManager!!.notify(8466503, prepareNotification())
                    mTimerUpdateHandler.postDelayed(this, 10000)
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(builder: NotificationCompat.Builder) {
        // The channel is created only once per service instance, but the channel id is set on
        // every builder passed in.
        if (notificationChannel == null) {
            notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
            notificationChannel!!.enableLights(false)
            notificationChannel!!.enableVibration(false)
            notificationChannel!!.setSound(null, null)
            notificationChannel!!.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            mNotificationManager!!.createNotificationChannel(notificationChannel!!)
            mNotificationManager!!.deleteNotificationChannel(oldChannelId)
        }
        builder.setChannelId(channelId)
    }

    override fun onCreate() {
        super.onCreate()

        // onStartCommand registers as well; the isRegistered check in register() makes the
        // repeated call harmless.
        register.register()

        state = 0

        mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mUriRadio = null
    }

    override fun onDestroy() {
        // State is reset before sendAnswer so that the final answer reports the stopped state.
        state = 0
        mHandler.removeCallbacks(mDelayedShutdown)
        register.unregister()
        destroyPlayer()
        try {
            sendAnswer()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            mTimerUpdateHandler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroy()
    }

    /**
     * Player errors on stop or release are swallowed so that the field is still cleared and both
     * locks are still released.
     */
    private fun destroyPlayer() {
        if (mExoPlayer != null) {
            try {
                mExoPlayer!!.stop()
                mExoPlayer!!.release()
            } catch (ignored: Exception) {
            }

        }
        mExoPlayer = null
        unlockWiFi()
        unlockCPU()
    }

    /**
     * Leaves the foreground, stops the service and cancels the player notification; each half is
     * wrapped separately so a failure in one still lets the other run.
     */
    private fun doStop() {
        try {
            stopForeground(true)
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
        }

        try {
            stopSelf()
            val notificationManager = NotificationManagerCompat.from(this)
            notificationManager.cancel(8466503)
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
        }
    }

    /**
     * Builds a new player for mUriRadio, using the app's user agent for HTTP requests. The caller
     * must release any earlier player first, because this method overwrites mExoPlayer and the
     * wake lock field.
     */
    private fun initPlayer() {

        val parameters = DefaultTrackSelector.ParametersBuilder(this).build()

        val checkedUserAgentValue = WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()))

        val dataSourceFactory = DefaultDataSourceFactory(this, checkedUserAgentValue)

        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)

        val trackSelector = DefaultTrackSelector(this)
        trackSelector.setParameters(parameters)

        mExoPlayer = SimpleExoPlayer.Builder(this).setMediaSourceFactory(mediaSourceFactory).setTrackSelector(trackSelector).build()

        // With playWhenReady set, playback begins as soon as preparation reaches the ready state,
        // which onPlayerStateChanged reports as state 20.
        mExoPlayer!!.setPlayWhenReady(true)
        (mExoPlayer as SimpleExoPlayer).setThrowsWhenUsingWrongThread(false)

        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.Builder().setUri(mUriRadio).build())

        mExoPlayer?.also { exoPlayer ->
            exoPlayer.addListener(this)

            // For example, a saved position of 45000 keeps that seek, while C.TIME_UNSET lets
            // setMediaSource reset to the default start.
            val useTimePosition = position != C.TIME_UNSET

            exoPlayer.seekTo(position)
            // Resetting the position would discard the seek to a saved position
            exoPlayer.setMediaSource(mediaSource, !useTimePosition)
            exoPlayer.prepare()
        }


        // The locks are taken only after the player is built; if building throws inside play(),
        // destroyPlayer releases whatever was acquired.
        lockWiFi()
        lockCPU()

    }

    private fun lockCPU() {
        val powerManager = this.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Each call creates a new lock, so an earlier one must have been released through
        // unlockCPU to avoid leaving it held.
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, SoundExoPlayerService::class.java.simpleName)
        mWakeLock!!.acquire()
    }

    private fun lockWiFi() {
        val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        // The Wi-Fi lock is taken only when Wi-Fi is connected at player creation; on mobile data
        // mWiFiLock stays null.
        if (networkInfo != null && networkInfo.isConnected) {
            val wifiManager = ReaderApp.getInstance().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            mWiFiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, TAG)
            mWiFiLock!!.acquire()
        }
    }

    /**
     * Cancels any pending delayed shutdown, then creates the player only if none exists; after the
     * initPlayer calls in onStartCommand its main effect is that cancellation.
     */
    private fun play() {
        try {
            mHandler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        synchronized(mLock) {
            try {
                if (mExoPlayer == null) {
                    initPlayer()
                }
            } catch (e: Exception) {
                destroyPlayer()
                e.printStackTrace()
            }

        }

    }

    /**
     * Builds the RemoteViews notification for the current state and track name. It also publishes
     * a status answer, so each notification refresh informs EventBus listeners as well.
     */
    private fun prepareNotification(): Notification {
        try {
            sendAnswer()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        val openIntent = Intent(this, SoundExoPlayerService::class.java)
        openIntent.action = "music.action.main"
        openIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pOpenIntent = PendingIntent.getActivity(this, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val pendingCloseIntent: PendingIntent
        val closeIntent = Intent(this, SoundExoPlayerService::class.java)
        closeIntent.action = "music.action.pause"
        pendingCloseIntent = PendingIntent.getService(this, 0, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val pendingOpenActIntent: PendingIntent
        val openActIntent = Intent(this, SoundExoPlayerService::class.java)
        openActIntent.action = "music.action.play"
        pendingOpenActIntent = PendingIntent.getService(this, 0, openActIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val pendingStopIntent: PendingIntent
        val stopIntent = Intent(this, SoundExoPlayerService::class.java)
        // The type marks stops coming from the notification's close button; onStartCommand clears
        // the informer media only for intents carrying it.
        stopIntent.type = notificationStopAction
        stopIntent.action = "music.action.stop"
        pendingStopIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val builder: NotificationCompat.Builder
        val contentView = RemoteViews(packageName, R.layout.sound_notification)

        val playerActivityIntent = IntentHelper.getPlayerActivityIntent(this)
        if (playerActivityIntent != null) {
            val pendingPlayerActIntent = PendingIntent.getActivity(this, 0, playerActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            contentView.setOnClickPendingIntent(R.id.ui_notification_player_root, pendingPlayerActIntent)
        }

        contentView.setOnClickPendingIntent(R.id.ui_notification_close_button, pendingStopIntent)

        // Without a track name, the fallback radio text from resources is shown.
        if (TextUtils.isEmpty(mNameOfTrack)) contentView.setTextViewText(R.id.ui_notification_description_text_view, resources.getString(R.string.text_value_radio_notification_no_data))
        else {
            contentView.setTextViewText(R.id.ui_notification_description_text_view, mNameOfTrack)
        }

        // 10 shows a play button wired to the play action, 20 a pause button, and 30 a pause
        // button with the progress bar visible; state 0 leaves the layout's defaults.
        when (state) {
            10 -> {
                contentView.setViewVisibility(R.id.ui_notification_progress_bar, View.INVISIBLE)
                contentView.setOnClickPendingIntent(R.id.ui_notification_player_button, pendingOpenActIntent)
                contentView.setImageViewResource(R.id.ui_notification_player_button, R.drawable.ic_play_arrow_white)
            }
            20 -> {
                contentView.setViewVisibility(R.id.ui_notification_progress_bar, View.INVISIBLE)
                contentView.setOnClickPendingIntent(R.id.ui_notification_player_button, pendingCloseIntent)
                contentView.setImageViewResource(R.id.ui_notification_player_button, R.drawable.ic_pause_white)
            }
            30 -> {
                contentView.setViewVisibility(R.id.ui_notification_progress_bar, View.VISIBLE)
                contentView.setOnClickPendingIntent(R.id.ui_notification_player_button, pendingCloseIntent)
                contentView.setImageViewResource(R.id.ui_notification_player_button, R.drawable.ic_pause_white)
            }
        }

        builder = NotificationCompat.Builder(this)
        builder
                .setContent(contentView)
                .setSmallIcon(R.drawable.push_icon)
                .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(pOpenIntent)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createNotificationChannel(builder)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        }

        return builder.build()
    }

    /**
     * Clamps the target to the known duration; with a duration of 60000, -500 seeks to 0 and 90000
     * to 60000, while an unknown duration always seeks to 0.
     */
    private fun seekTo(timeDiff: Long) {
        if (mExoPlayer != null) {
            mExoPlayer!!.seekTo(if (mExoPlayer!!.duration != C.TIME_UNSET) Math.min(Math.max(0L, timeDiff), mExoPlayer!!.duration) else 0L)
        }
    }

    /**
     * Fills the single shared answer object with title, state and paths on the calling thread.
     * Duration and position are read later on mHandler's thread before posting.
     */
    private fun sendAnswer() {
        mAnswer.clearValues()
        mAnswer.setCurrentTitle(mNameOfTrack)
        mAnswer.setState(when (state) {
            20 -> MusicConstants.STATE_SERVICE.PLAY
            10 -> MusicConstants.STATE_SERVICE.PAUSE
            30 -> MusicConstants.STATE_SERVICE.PREPARE
            else -> MusicConstants.STATE_SERVICE.NOT_INIT
        })
        if (mUriRadio != null) mAnswer.setPath(mUriRadio.toString())
        else mAnswer.setPath(null)
        if (mPrevUri != null) mAnswer.setPrevPath(mPrevUri.toString())

        // The player is read inside the posted block, so a player destroyed in the meantime leaves
        // duration and position out of the answer.
        mHandler.post {
            val player = mExoPlayer
            if (player != null) {
                mAnswer.setDuration(player.duration)
                mAnswer.setPosition(player.currentPosition)
                val path = mAnswer.path

                // A position is saved only when both position and duration are known and non-zero;
                // a position of 0, as at the very start, is never stored.
                if (path != null && player.currentPosition != C.TIME_UNSET && player.currentPosition != 0L && player.duration != 0L && player.duration != C.TIME_UNSET) {
                    AudioPositionStorage.savePosition(path, player.currentPosition)
                }
            }
            mAnswer.post()
        }
    }

    private fun setPlaybackSpeed(speed: Float) {
        // Only the speed changes; pitch stays at 1.0.
        val playbackParameters = PlaybackParameters(speed, 1.0f)
        mExoPlayer?.setPlaybackParameters(playbackParameters)
    }

    private fun unlockCPU() {
        // Releases only a lock that is still held, so repeated calls from destroyPlayer and the
        // delayed shutdown do nothing the second time.
        if (mWakeLock != null && mWakeLock!!.isHeld) {
            mWakeLock!!.release()
            mWakeLock = null
        }
    }

    private fun unlockWiFi() {
        if (mWiFiLock != null && mWiFiLock!!.isHeld) {
            mWiFiLock!!.release()
            mWiFiLock = null
        }
    }

    /**
     * Every branch returns START_NOT_STICKY, so the system does not restart the service with a
     * null intent after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        register.register()

        // Start and play requests without a stream URI stop the service
        if (intent == null || intent.action == null || (("music.action.start".equals(intent.action, ignoreCase = false) || "music.action.play".equals(intent.action, ignoreCase = false)) && intent.data == null)) {
            doStop()
            return Service.START_NOT_STICKY
        }

        when (intent.action!!) {
            "music.action.start" -> {
                if (intent.data != null) {
                    // The old URI moves to mPrevUri only when a new one is supplied.
                    mPrevUri = mUriRadio
                    mUriRadio = intent.data
                }

                if (intent.hasExtra(NAME_OF_TRACK)) mNameOfTrack = intent.getStringExtra(NAME_OF_TRACK)
                position = if (intent.hasExtra(TIME_POSITION)) intent.getLongExtra(TIME_POSITION, C.TIME_UNSET) else C.TIME_UNSET
                // State 30 is set before startForeground so that the first notification shows the
                // progress bar.
                state = 30
                startForeground(8466503, prepareNotification())

                // Destroy before init releases the old player and locks before initPlayer replaces
                // the fields.
                destroyPlayer()
                initPlayer()
                play()

                AnalyticsPlayerModule.INSTANCE.sendStartEvent(intent.getBooleanExtra(IS_RADIO_STREAM, false))
            }

            "music.action.play" -> {
                state = 30
                destroyPlayer()
                initPlayer()
                play()

                AnalyticsPlayerModule.INSTANCE.sendStartEvent(intent.getBooleanExtra(IS_RADIO_STREAM, false))

                mNotificationManager!!.notify(8466503, prepareNotification())
            }

            "music.action.pause" -> {
                // The notification is refreshed with the play button before the player is torn
                // down; the service then waits for the delayed shutdown.
                state = 10
                mNotificationManager!!.notify(8466503, prepareNotification())
                AnalyticsPlayerModule.INSTANCE.sendStopEvent(mExoPlayer)
                destroyPlayer()
                mHandler.postDelayed(mDelayedShutdown, 20000)
            }

            "music.action.stop" -> {
                state = 0
                AnalyticsPlayerModule.INSTANCE.sendStopEvent(mExoPlayer)

                // Stop intents from the ended-playback callback carry no type, so only the
                // notification close button clears the informer media.
                if (intent.type != null && intent.type!!.isNotEmpty() && intent.type == notificationStopAction) InformerStorage.instance.cleanMedia()
                destroyPlayer()
                doStop()
            }

            else -> {
                doStop()
                return Service.START_NOT_STICKY
            }
        }

        return Service.START_NOT_STICKY
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

        // Reaching the ready state switches to 20 and starts the notification refresh loop
        // immediately.
        if (Player.STATE_READY == playbackState) {
            state = 20
            mExoPlayer!!.playWhenReady = true
            mTimerUpdateHandler.postDelayed(mTimerUpdateRunnable, 0)
        } else if (Player.STATE_ENDED == playbackState) {
            state = 0

            // Ended playback goes through the same stop path as an external stop request,
            // including its analytics event.
            val stopIntent = Intent(this, SoundExoPlayerService::class.java)
            stopIntent.action = "music.action.stop"
            onStartCommand(stopIntent, 0, 0)
        }

        sendAnswer()
    }
    override fun onLoadingChanged(isLoading: Boolean) {
        sendAnswer()
    }


    /**
     * Being an inner class, each EventRegistration instance belongs to one service instance; the
     * isRegistered checks keep register and unregister idempotent.
     */
    inner class EventRegistration {

        fun register() {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }

        fun unregister() {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        }

        fun onEvent(event: RequestServiceStatus) {
            onEventForInner(event)
        }

        fun onEvent(event: RequestSeekTo) {
            onEventForInner(event)
        }

        fun onEvent(event: ChangePlaybackSpeed) {
            onEventForInner(event)
        }
    }

    fun onEventForInner(event: RequestServiceStatus) {
        sendAnswer()
    }

    fun onEventForInner(event: RequestSeekTo) {
        // The seek is applied only when the request's path matches the current stream, compared
        // ignoring case.
        if (event.path.equals(mUriRadio!!.toString(), true)) seekTo(event.seekTo)
    }

    fun onEventForInner(event: ChangePlaybackSpeed) {
        setPlaybackSpeed(event.playbackSpeed)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        // play rate changed
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onRepeatModeChanged(@Player.RepeatMode repeatMode: Int) {
    }

    /**
     * A failed stream keeps the notification and service for 20 seconds before the delayed
     * shutdown runs.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        state = 10
        mHandler.postDelayed(mDelayedShutdown, 20000)
        mNotificationManager!!.notify(8466503, prepareNotification())

    }

    override fun onSeekProcessed() {
    }

    companion object {
        private val TAG = SoundExoPlayerService::class.java.simpleName
        /**
         * One answer object is shared across all service instances and reused by every sendAnswer
         * call.
         */
        private val mAnswer = ServiceStatusAnswer()

        val NAME_OF_TRACK = "NAME_OF_TRACK"
        val TIME_POSITION = "TIME_POSITION"
        val IS_RADIO_STREAM = "IS_RADIO_STREAM"
        /**
         * Shared playback state code: 0 stopped, 10 paused, 20 playing, 30 preparing, as the
         * notification branches use them; other classes can read it but only the service writes
         * it.
         */
        var state = 0
            private set

        /**
         * The audience-measurement timestamp: wall-clock ms for the live radio, else the playback
         * position of the last status answer.
         */
        fun getTimestamp(isRadio: Boolean): Long =
            if (isRadio) System.currentTimeMillis() else mAnswer.position

    }
}
