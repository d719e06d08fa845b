/*
 * A custom RelativeLayout that inflates the player controls and keeps the play/pause button, seek
 * bar, time labels, speed button and share button in step with player state. On construction,
 * initViews binds the child views and starts three flow collections in the hosting activity's
 * lifecycle scope. The on-air text and the radio group's visibility follow the controller's media
 * flow, and the speed icon follows the stored playback speed. Callers push state through
 * setPlaying, setRadioMode, setTotalTime and setCurrentTime. The time labels and the play icon
 * change on screen only when updateViews runs.
 */
package ru.belrolia.radioSp21.audio.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ColorResources
import com.ContextCompatHelper
import com.DrawableIds2
import com.PlayerControlsBinding
import com.getMusicPlayerController
import com.isRadioEnabled
import kotlinx.coroutines.CoroutineScope
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import ru.belrolia.reader.R
import ru.belrolia.reader5.listener.ShareButtonMediaInformerOnClickListener
import ru.belrolia.riadata.core.model.isOnAir
import ru.belrolia.riadata.settings.di.modules.corePrefs

class PlayerControlsView : RelativeLayout {

    private lateinit var binding: PlayerControlsBinding

    /**
     * Both constructors take an AttributeSet, so the view is built by layout inflation. Each one
     * calls initViews, which must run before any setter touches the lateinit views.
     */
    constructor(context: Context, attrs: AttributeSet) :
        super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) :
        super(context, attrs, defStyle) {
        initViews()
    }

    private lateinit var totalTimePlayerControlGroup: TextView
    private lateinit var currentTimePlayerControlGroup: TextView
    private lateinit var playerStartStopButton: ImageView
    var playerShareButton: ImageView? = null
    private lateinit var playerSpeedButton: ImageView
    private lateinit var playerForwardButton: ImageView
    private lateinit var playerBackButton: ImageView
    private lateinit var seekBar: SeekBar

    val shareListener = ShareButtonMediaInformerOnClickListener()

    /**
     * Together with radioMode, this picks the icon updateViews draws on the play button.
     */
    private var playing: Boolean = false
    private var radioMode: Boolean = false
    /**
     * Public to read, but written only through setTotalTime.
     */
    var totalTimeValue: String = "00:00:00"
        private set
    private var currentTimeValue: String = "00:00:00"

    fun setSeekBarListener(listener: SeekBar.OnSeekBarChangeListener?) {
        seekBar.setOnSeekBarChangeListener(listener)
    }

    fun getProgress(): Int {
        return seekBar.progress
    }

    /**
     * Animates the move. Values are on the 0..100 scale set in initViews.
     */
    fun setProgress(progress: Int) {
        seekBar.setProgress(progress, true)
    }

    fun setBackButtonOnClickListener(listener: OnClickListener?) {
        playerBackButton.setOnClickListener(listener)
    }

    fun setForwardButtonOnClickListener(listener: OnClickListener?) {
        playerForwardButton.setOnClickListener(listener)
    }

    /**
     * With radioMode true, the seek bar, both time labels and the speed, forward, back and share
     * buttons are hidden. The on-air text stays visible if either isRadioEnabled() or radioMode is
     * true. The stored flag changes the play icon only on the next updateViews.
     */
    fun setRadioMode(radioMode: Boolean) {

        val visibility: Int = if (!radioMode) VISIBLE else GONE
        val isPlayerTypeEnabled = isRadioEnabled()
        binding.onAirText.visibility = if (isPlayerTypeEnabled || radioMode) VISIBLE else GONE

        playerShareButton?.visibility = visibility
        playerSpeedButton.visibility = visibility
        playerForwardButton.visibility = visibility
        playerBackButton.visibility = visibility
        seekBar.visibility = visibility
        currentTimePlayerControlGroup.visibility = visibility
        totalTimePlayerControlGroup.visibility = visibility
        this.radioMode = radioMode
    }

    /**
     * With updateViews false, the flag is only stored, and the icon keeps its old state until
     * updateViews is called.
     */
    fun setPlaying(playing: Boolean, updateViews: Boolean) {
        this.playing = playing
        if (updateViews) updateViews()
    }

    /**
     * Only stores the string. The label shows it after the next updateViews, as with
     * setCurrentTime.
     */
    fun setTotalTime(totalTime: String) {
        totalTimeValue = totalTime
    }

    fun setCurrentTime(currentTime: String) {
        currentTimeValue = currentTime
    }

    fun setPlayPauseButtonOnClickListener(listener: OnClickListener?) {
        playerStartStopButton.setOnClickListener(listener)
    }

    fun setSpeedButtonOnClickListener(listener: OnClickListener?) {
        playerSpeedButton.setOnClickListener(listener)
    }

    private fun initViews() {
        binding = PlayerControlsBinding.inflate(LayoutInflater.from(context), this, true)

        totalTimePlayerControlGroup = binding.informerPlayerControlsGroupTotalTime
        currentTimePlayerControlGroup = binding.informerPlayerControlsGroupCurrentTime
        playerStartStopButton = binding.informerPlayerButtonPlayPause
        // The share button is absent in some layouts
        playerShareButton = binding.informerPlayerButtonShare
        playerShareButton?.setOnClickListener(shareListener)
        playerSpeedButton = binding.informerPlayerButtonSpeed

        // On each media emission the on-air text is set. A null wrapper, null media or media that
        // is not on air gives an empty string.
        getMusicPlayerController().mediaWrapperFlow.map { mediaWrapper ->
            val media = mediaWrapper?.media
            val text = if (media != null && media.isOnAir()) {
                context.getString(R.string.sputnik_on_air)
            } else {
                ""
            }
            binding.onAirText.text = text
        }.launchIn(lifecycleScope)

        // The == true check turns a null wrapper or null media into false, so radioModeGroup is
        // hidden.
        getMusicPlayerController().mediaWrapperFlow
            .map { it?.media?.isOnAir() == true }
            .map {
                binding.radioModeGroup.visibility = if (it) VISIBLE else GONE
            }
            .launchIn(lifecycleScope)

        // This collector uses playerSpeedButton, so the assignment above must come first.
        corePrefs().audioPlaybackSpeedFlow()
            .map {
                // Exact float match: 1.0f or any unlisted speed such as 1.3f falls through to
                // ic_player_speed_1.
                val drawableId = when (it) {
                    1.25f -> DrawableIds2.ic_player_speed_2
                    1.5f -> DrawableIds2.ic_player_speed_3
                    1.75f -> DrawableIds2.ic_player_speed_4
                    2.0f -> DrawableIds2.ic_player_speed_5
                    else -> DrawableIds2.ic_player_speed_1
                }
                playerSpeedButton.setImageDrawable(ContextCompat.getDrawable(context, drawableId))

                return@map drawableId
            }
            .launchIn((context as AppCompatActivity)
                .lifecycleScope)

        playerForwardButton = binding.informerPlayerButtonForward
        playerBackButton = binding.informerPlayerButtonBack
        seekBar = binding.informerPlayerControlsSeekBar
        // Fixes the seek bar range at 0..100 for getProgress and setProgress.
        seekBar.max = 100

        // The first draw shows the play icon and "00:00:00" in both labels, because playing starts
        // false.
        updateViews()
    }

    // The view is expected to be hosted by an AppCompatActivity
    private val lifecycleScope: CoroutineScope
        get() = (context as AppCompatActivity).lifecycleScope

    /**
     * Example: playing true with radioMode true gives the stop icon, playing true alone gives
     * pause, and playing false gives play whatever the mode.
     */
    fun updateViews() {
        // The live radio stops instead of pausing.
        val drawable = ContextCompat.getDrawable(
            context,
            if (!playing) DrawableIds2.ic_radio_sp21_player_play
            else if (radioMode) DrawableIds2.ic_radio_sp21_player_stop
            else DrawableIds2.ic_radio_sp21_player_pause
        )

        playerStartStopButton.setImageDrawable(drawable)
        // The tint depends only on isRadioEnabled(), not on radioMode.
        playerStartStopButton.setColorFilter(
            ContextCompatHelper.getColor(
                context,
                if (isRadioEnabled()) ColorResources.player_btn_color
                else ColorResources.tint_primary
            )
        )

        // Copies the values stored by the time setters, so labels lag until this runs.
        totalTimePlayerControlGroup.text = totalTimeValue
        currentTimePlayerControlGroup.text = currentTimeValue
    }
}
