/*
 * A vertical LinearLayout that inflates a media player panel and lets its owner wire listeners,
 * progress and text into it. Title, total time and current time setters only store strings, and
 * update() copies them and the play/pause icon into the views, so callers must call update() or
 * setPlay with shouldUpdate true to show changes. Progress and radio mode take effect at once. The
 * share button has its own listener, which receives its data through onBindShare.
 */
package ru.belrolia.reader5.informer

import android.annotation.TargetApi
import android.content.Context
import android.graphics.BlendMode
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.BlendModeFilters
import com.BlendModeSetup
import com.Drawables
import ru.ria.ria.R
import ru.belrolia.reader5.listener.ShareButtonMediaInformerOnClickListener

class PlayerControlsView : LinearLayout {

    /**
     * Height in dp; init converts it to pixels for the current screen density.
     */
    private val minHeight = 200f
    private lateinit var playerStartStopButton: ImageView
    private lateinit var playerShareButton: ImageView
    private lateinit var playerSpeedButton: ImageView
    private lateinit var playerForwardButton: ImageView
    private lateinit var playerBackButton: ImageView
    private lateinit var playerTitle: TextView
    private lateinit var totalTimePlayerControlGroup: TextView
    private lateinit var currentTimePlayerControlGroup: TextView

    private lateinit var seekBar: SeekBar

    /**
     * When true, update() shows the pause icon, otherwise the play icon.
     */
    private var isPlay = false
    private var isRadioMode = false
    private val shareListener = ShareButtonMediaInformerOnClickListener()
    private var titleValue = ""
    private var totalTimeValue = "00:00:00"
    private var currentTimeValue = "00:00:00"
    /**
     * Property initializers run after the superclass constructor, so context is already set when
     * these drawables load, before init() runs.
     */
    private val mPause: Drawable = Drawables.getDrawable(context, R.drawable.ic_pause_large)
    private val mPlay: Drawable = Drawables.getDrawable(context, R.drawable.ic_play_large)

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun init() {
        // With attachToRoot true, inflate returns this view itself, so the findViewById calls
        // below search the inflated children.
        val layout = LayoutInflater.from(context).inflate(R.layout.inf_player_controls, this, true)
        orientation = VERTICAL
        // For example, 200 dp at a density of 2.0 gives a minimum height of 400 px.
        setMinimumHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                minHeight,
                resources.displayMetrics
            ).toInt()
        )

        totalTimePlayerControlGroup = layout.findViewById(R.id.informerPlayerControlsGroupTotalTime)
        currentTimePlayerControlGroup =
            layout.findViewById(R.id.informerPlayerControlsGroupCurrentTime)
        playerStartStopButton = layout.findViewById(R.id.informerPlayerButtonPlayPause)
        playerShareButton = layout.findViewById(R.id.informerPlayerButtonShare)
        playerShareButton.setOnClickListener(shareListener)
        playerSpeedButton = layout.findViewById(R.id.informerPlayerButtonSpeed)
        playerTitle = layout.findViewById(R.id.informerPlayerControlsTitle)
        playerForwardButton = layout.findViewById(R.id.informerPlayerButtonForward)
        playerBackButton = layout.findViewById(R.id.informerPlayerButtonBack)

        seekBar = layout.findViewById(R.id.informerPlayerControlsSeekBar)
        // Both branches apply the same color value -0x1 with SRC_ATOP to the progress drawable and
        // the thumb; API 29 and later go through the BlendMode helpers, older versions use
        // PorterDuff.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val progressDrawable = seekBar.progressDrawable
            BlendModeSetup.prepare()
            progressDrawable.colorFilter =
                BlendModeFilters.colorFilter(-0x1, BlendMode.SRC_ATOP)
            val thumb = seekBar.thumb
            BlendModeSetup.prepare()
            thumb.colorFilter =
                BlendModeFilters.colorFilter(-0x1, BlendMode.SRC_ATOP)
        } else {
            seekBar.progressDrawable.setColorFilter(-0x1, PorterDuff.Mode.SRC_ATOP)
            seekBar.thumb.setColorFilter(-0x1, PorterDuff.Mode.SRC_ATOP)
        }
        // Progress is on a 0 to 100 scale; SeekBar clamps values outside it, so setProgress(150)
        // shows 100.
        seekBar.max = 100
        // Fills the views from the defaults, so the panel starts with the play icon and 00:00:00
        // in both time fields.
        update()
    }

    /**
     * callOnClick runs whatever listener setPlayPauseButtonOnClickListener installed; with none
     * set, nothing happens.
     */
    fun clickPlayPauseButton() {
        playerStartStopButton.callOnClick()
    }

    fun getProgress(): Int {
        return seekBar.progress
    }

    fun getTotalTimeValue(): String {
        return totalTimeValue
    }

    fun isRadioMode(): Boolean {
        return isRadioMode
    }

    fun onBindShare(pUrl: String, pTitle: String) {
        shareListener.onBind(pUrl, pTitle)
    }

    fun setBackButtonOnClickListener(listener: View.OnClickListener?) {
        playerBackButton.setOnClickListener(listener)
    }

    /**
     * Stored only; the text view changes on the next update().
     */
    fun setCurrentTime(currentTime: String) {
        currentTimeValue = currentTime
    }

    fun setForwardButtonOnClickListener(listener: View.OnClickListener?) {
        playerForwardButton.setOnClickListener(listener)
    }

    /**
     * Passing shouldUpdate false lets a caller set the title and times too and then refresh
     * everything with a single update().
     */
    fun setPlay(play: Boolean, shouldUpdate: Boolean = true) {
        isPlay = play
        if (shouldUpdate) {
            update()
        }
    }

    fun setPlayPauseButtonOnClickListener(listener: View.OnClickListener?) {
        playerStartStopButton.setOnClickListener(listener)
    }

    fun setProgress(progress: Int) {
        // API 24 and later animate the move to the new position; older versions jump straight to
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            seekBar.setProgress(progress, true)
        } else {
            seekBar.progress = progress
        }
    }

    fun setRadioMode(radioMode: Boolean) {
        // INVISIBLE rather than GONE keeps the hidden views' space, so the play button and title
        // stay where they were.
        val visibility = if (radioMode) INVISIBLE else VISIBLE
        playerShareButton.visibility = visibility
        playerSpeedButton.visibility = visibility
        playerForwardButton.visibility = visibility
        playerBackButton.visibility = visibility
        seekBar.visibility = visibility
        currentTimePlayerControlGroup.visibility = visibility
        totalTimePlayerControlGroup.visibility = visibility
        // Only records the mode for isRadioMode(); the visibility changes above have already
        // applied it.
        isRadioMode = radioMode
    }

    fun setSeekBarListener(listener: SeekBar.OnSeekBarChangeListener?) {
        seekBar.setOnSeekBarChangeListener(listener)
    }

    fun setSpeedButtonOnClickListener(listener: View.OnClickListener?) {
        playerSpeedButton.setOnClickListener(listener)
    }

    /**
     * Stored only, like the time setters, until update() runs.
     */
    fun setTitle(title: String) {
        titleValue = title
    }

    fun setTotalTime(totalTime: String) {
        totalTimeValue = totalTime
    }

    /**
     * Touches only the icon and the three text views; seek bar progress and visibility are set by
     * their own methods.
     */
    fun update() {
        val drawable = if (isPlay) mPause else mPlay
        playerStartStopButton.setImageDrawable(drawable)
        playerTitle.text = titleValue
        totalTimePlayerControlGroup.text = totalTimeValue
        currentTimePlayerControlGroup.text = currentTimeValue
    }
}
