/*
 * Controls inline audio playback for an article body item, talking to the sound player service
 * through intents and EventBus events. A visibility checker registers the holder on the bus and
 * asks for service status only while the view is on screen, and stops polling when it leaves.
 * Status answers drive the state: they set the duration, switch between the play and stop icons,
 * start or stop a 1500 ms polling timer and move the seek bar. The button sends start or stop
 * intents, and releasing the seek bar posts a seek computed from the stored duration. onBind must
 * run before status answers arrive, because the answer handler reads the bound item.
 */
package com

import android.content.Intent
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import de.greenrobot.event.EventBus
import java.util.Timer
import java.util.TimerTask
import ru.belrolia.reader4.AudioPositionStorage
import ru.belrolia.reader4.data.article.body.BodyItem
import ru.belrolia.reader4.event.sound_player.RequestSeekTo
import ru.belrolia.reader4.event.sound_player.RequestServiceStatus
import ru.belrolia.reader4.event.sound_player.ServiceStatusAnswer
import ru.belrolia.reader4.service.SoundExoPlayerService
import ru.belrolia.reader4.ui.view.VisibilityCheckerView

class AudioViewHolder(itemView: View) : BaseViewHolder2(itemView) {

    private var bodyItem: BodyItem? = null

    private var progressBar: ProgressBar
    var backgroundLayout: LinearLayout

    private var seekBar: SeekBar
    /**
     * Set only from status answers and reset in onBind. A click reads it to choose between the
     * stop and start intents.
     */
    private var isPlaying: Boolean = false
    /**
     * Reset to 0 whenever the icon changes. A value above 0 tells updateProgress that an earlier
     * sample has already arrived.
     */
    var position: Long = 0
        set
    /**
     * Holds the unset value after onBind until a state 20 answer supplies a real duration. Seek
     * requests are refused until then.
     */
    private var duration: Long = 0

    private var isVisible: Boolean = false

    /**
     * Non-null only while polling. The null checks in startPositionTimer and stopPositionTimer
     * keep a second timer from starting.
     */
    private var positionTimer: Timer? = null

    private val buttonImage: ImageView

    private val playIcon: Drawable?
    private val stopIcon: Drawable?
    private var currentIcon: Drawable? = null

    /**
     * A single reused request instance. It is posted from onBind, from visibility changes and from
     * the timer thread.
     */
    private val statusRequest = RequestServiceStatus(null)

    private val visibilityChecker: VisibilityCheckerView

    companion object AudioHolderCompanion {
        @SuppressWarnings("unused")
        private val TAG = AudioViewHolder::class.java.simpleName
    }

    init {
        progressBar = itemView.findViewById<View>(ru.belrolia.reader.R.id.audio_view_progress_bar) as ProgressBar
        backgroundLayout = itemView.findViewById<View>(ru.ria.ria.R.id.audio_view_background_layout) as LinearLayout
        seekBar = itemView.findViewById<View>(ru.ria.ria.R.id.audio_view_seek_bar) as SeekBar
        visibilityChecker = itemView.findViewById(ru.ria.ria.R.id.audio_view_visibility_checker) as VisibilityCheckerView
        // Bus registration follows visibility, so an off-screen holder receives no status answers
        // and its timer is cancelled.
        visibilityChecker.setOnViewVisibilityListener(object : ViewVisibilityListener {
            override fun onVisibleView() {
                if (!EventBus.getDefault().isRegistered(this@AudioViewHolder)) {
                    EventBus.getDefault().register(this@AudioViewHolder)
                }
                isVisible = true
                // Asks for status at once, so the icon and seek bar catch up when the view
                // reappears.
                statusRequest.post()
            }

            override fun onInvisibleView() {
                if (EventBus.getDefault().isRegistered(this@AudioViewHolder)) {
                    EventBus.getDefault().unregister(this@AudioViewHolder)
                }
                stopPositionTimer()
                isVisible = false
            }
        })
        val progressColor =
                ContextCompat.getColor(ctx, ru.ria.ria.R.color.value_text_settings_w_theme)
        val gdProgress = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(progressColor, progressColor)
        )
        gdProgress.cornerRadius = 50f
        // The filled layer is clipped horizontally from the left, so it shows the share of the
        // track given by the seek bar's progress level.
        val clip = ClipDrawable(gdProgress, Gravity.LEFT, ClipDrawable.HORIZONTAL)
        val backgroundColor = -0x1
        val gdBackground = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(backgroundColor, backgroundColor)
        )
        gdBackground.cornerRadius = 50f
        // Insetting the background by 20 px at top and bottom makes the unfilled track thinner
        // than the filled layer drawn over it.
        val inset = InsetDrawable(gdBackground, 0, 20, 0, 20)
        val layers = arrayOf(inset, clip)
        val lg = LayerDrawable(layers)

        seekBar.progressDrawable = lg
        // Progress is a percentage, and the seek and progress arithmetic below divides durations
        // by 100 to match.
        seekBar.max = 100
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // When nothing is playing, the thumb snaps back to 0, so the seek posted below
                // targets position 0.
                if (!isPlaying) {
                    seekBar.progress = 0
                }
                if (bodyItem != null) {
                    val medias = bodyItem!!.medias
                    if (medias != null && medias.isNotEmpty() && medias[0] != null) {
                        val sourceUrl = medias[0].sourceUrl
                        if (TextUtils.isEmpty(sourceUrl) || duration == -9223372036854775807L) {
                            return
                        }
                        // For example, duration 200000 and progress 50 give 50 * (200000 / 100) =
                        // 100000. Integer division drops the remainder of duration / 100 before
                        // the multiplication.
                        val position = seekBar.progress * (duration / 100)
                        RequestSeekTo(sourceUrl, position).post()
                    }
                }
            }
        })

        playIcon =
                ContextCompat.getDrawable(ctx, ru.ria.ria.R.drawable.ic_audio_play_button)
        stopIcon =
                ContextCompat.getDrawable(ctx, ru.ria.ria.R.drawable.ic_audio_stop_button)
        buttonImage = itemView.findViewById<View>(ru.ria.ria.R.id.audio_view_button_image) as ImageView
        buttonImage.setOnClickListener { view -> onButtonClick(view) }
    }

    private fun updateButtonState() {
        // Returns early when the icon already matches, so the position reset and the spinner
        // toggle happen only on a real change of state.
        if (isPlaying && currentIcon == stopIcon) {
            return
        }
        if (!isPlaying && currentIcon == playIcon) {
            return
        }
        currentIcon = if (isPlaying) stopIcon else playIcon
        if (isPlaying) {
            position = 0
            // The spinner stays visible after playback starts until updateProgress sees a second
            // usable position.
            progressBar.visibility = View.VISIBLE
        } else {
            position = 0
            progressBar.visibility = View.INVISIBLE
        }
        buttonImage.setImageDrawable(currentIcon)
    }

    // -9223372036854775807 is the player's "time unset" value.
    private fun updateProgress(newPosition: Long, playerDuration: Long) {
        // Any sample with an unset or zero position or duration resets the bar to 0.
        if (newPosition != -9223372036854775807L && newPosition != 0L && playerDuration != 0L && playerDuration != -9223372036854775807L) {
            // The first sample after a reset is only stored, and a later one also hides the
            // spinner. For example, when play starts the position is 0, so sample 3000 is stored
            // and the next sample, 4500, hides the spinner.
            if (position <= 0) {
                position = newPosition
            } else {
                position = newPosition
                progressBar.visibility = View.INVISIBLE
            }
            // For example, position 50000 with duration 200000 gives 50000 / 2000 = 25 percent.
            val progress = (newPosition / (playerDuration / 100)).toInt()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and above, the bar animates to the new value.
                seekBar.setProgress(progress, true)
            } else {
                seekBar.progress = progress
            }

        } else {
            seekBar.progress = 0
        }
    }

    private fun onButtonClick(view: View?) {
        if (isPlaying) {
            val stopIntent = Intent(view!!.context, SoundExoPlayerService::class.java)
            stopIntent.action = "music.action.stop"
            view.context.startService(stopIntent)
        } else {
            if (bodyItem != null) {
                val medias = bodyItem!!.medias
                if (medias != null && medias.isNotEmpty() && medias[0] != null) {
                    val media = medias[0]
                    val startIntent = Intent(view!!.context, SoundExoPlayerService::class.java)
                    startIntent.action = "music.action.start"
                    startIntent.data = Uri.parse(media.sourceUrl)
                    if (!TextUtils.isEmpty(media.title)) {
                        startIntent.putExtra(SoundExoPlayerService.objectTitle, media.title)
                    }
                    // From API 26 the service is started as a foreground service, and older
                    // versions use a plain start.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        view.context.startForegroundService(startIntent)
                    } else {
                        view.context.startService(startIntent)
                    }
                    // A saved position above 0 resumes playback there. The seek is posted 1000 ms
                    // later, after the start intent has been sent.
                    val position = AudioPositionStorage.getPosition(media.sourceUrl)
                    if (position > 0) {
                        RequestSeekTo(media.sourceUrl, position).postDelayed(1000)
                    }
                }
            }
        }
    }

    private fun startPositionTimer() {
        if (positionTimer == null) {
            positionTimer = Timer()
            // Runs on the Timer's own thread, posting at once and then every 1500 ms. The answers
            // still reach onEventMainThread on the main thread.
            positionTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    statusRequest.post()
                }
            }, 0, 1500)
        }
    }

    private fun stopPositionTimer() {
        if (positionTimer != null) {
            positionTimer!!.cancel()
            positionTimer = null
        }
    }

    /**
     * Uses whatever mTheme holds at the time, because this method does not read the theme setting
     * itself.
     */
    override fun setupScheme() {
        itemView.setBackgroundColor(ThemeColors.getNewsBgColor(itemView.context, mTheme))
        backgroundLayout.setBackgroundColor(
                ThemeColors.getAudioHolderBgColor(
                        itemView.context,
                        mTheme
                )
        )
    }

    fun onBind(pData: BodyItem) {
        val medias = pData.medias
        // Without a first media item the holder keeps no item, so clicks and seeks do nothing.
        if (medias == null || medias.isEmpty() || medias[0] == null) {
            bodyItem = null
            return
        }
        this.bodyItem = pData
        setupScheme()
        // Resets the playback state for the new item before asking the service for status. The
        // answer then corrects the icon, the duration and the bar.
        duration = -9223372036854775807L
        isPlaying = false
        seekBar.progress = 0
        statusRequest.post()
        updateButtonState()

        val sourceUrl = medias[0].sourceUrl
        AudioPositionStorage.getPosition(sourceUrl)
    }

    fun onEventMainThread(event: ServiceStatusAnswer) {
        val medias = bodyItem?.medias ?: return
        val sourceUrl = medias[0].sourceUrl
        // Answers for another source are ignored, with URLs compared without regard to case. An
        // answer with a null path is accepted.
        if (event.path != null && !sourceUrl.equals(event.path, ignoreCase = true)) return
        if (event.state == 20 && event.duration != -9223372036854775807L) {
            duration = event.duration
        }
        // Groups as state 30, or state 20 while no timer runs. Polling therefore starts once, and
        // repeated answers do not restart it.
        if (event.state == 30 || event.state == 20 && positionTimer == null) {
            isPlaying = true
            startPositionTimer()
        }
        // States 10 and 0 stop polling, and any other state leaves isPlaying as it was.
        if (event.state == 10 || event.state == 0) {
            isPlaying = false
            stopPositionTimer()
        }
        updateButtonState()
        // Progress is updated from every accepted answer, whether or not playback is running.
        updateProgress(event.position, event.duration)
    }
}
