/*
 * A LinearLayout that inflates the player row, sends play/pause taps to a listener and redraws its
 * child views from a few stored fields. Setters for time, speed label and state only store values,
 * so the owner calls update() afterwards to show them; setPlay (by default), expand and collapse
 * call update() themselves. update() draws only for state 1, the full row with play/pause icon,
 * speed and expand arrow, and state 3, where only the two-tabs speed group may show, depending on
 * InfStateHolder positions.
 */
package ru.belrolia.reader5.informer

import android.annotation.TargetApi
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.DrawableLoader
import com.Event
import com.Tracker
import ru.ria.ria.R
import ru.belrolia.reader4.ReaderApp

@Suppress("unused")
class PlayerView : LinearLayout {

    private var timeValue: String = ""
    /**
     * The setter changes speedAloneGroup at once and uses INVISIBLE so the group keeps its space;
     * in state 1, update() shows the group again only while radio mode is off.
     */
    var isRadioMode: Boolean = false
        set(radio) {
            val vis = if (radio) INVISIBLE else VISIBLE
            field = radio
            speedAloneGroup.visibility = vis
        }

    private lateinit var speedView: TextView
    private lateinit var timeView: TextView
    private lateinit var playPauseButtonView: ImageView
    private lateinit var arrowView: ImageView
    private lateinit var speedAloneGroup: View
    private lateinit var speed2TabsGroup: View
    private lateinit var speed2TabsView: TextView

    /**
     * Only 1 and 3 are drawn by update(); any other value returns early and leaves every view as
     * it was.
     */
    private var state: Int = 0

    /**
     * Minimum row height in dp, converted to pixels in init().
     */
    private val minHeight = 48f

    /**
     * Loaded once per instance: arrowUp is shown while expanded and arrowDown while collapsed.
     */
    private val arrowUp: Drawable? = DrawableLoader.getDrawable(context, R.drawable.ic_arrow_up)
    private val arrowDown: Drawable? = DrawableLoader.getDrawable(context, R.drawable.ic_arrow)

    private val drPlay: Drawable? = DrawableLoader.getDrawable(context, R.drawable.ic_play_large)
    private val drPause: Drawable? = DrawableLoader.getDrawable(context, R.drawable.ic_pause_large)
    /**
     * Label resource shown in speedView and speed2TabsView on the next update().
     */
    private var speedStringId = R.string.informer_select_speed_dialog_radio_100

    private var playPauseListener: IOnChangedInformerPlayerStateListenerInterface? = null

    private var isPlay = false
    private var isExpanded = false

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    @TargetApi(21)
    constructor(context: Context,
                attrs: AttributeSet,
                defStyleAttr: Int,
                defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    /**
     * Every constructor calls this after super; with attachToRoot true, inflate returns this
     * layout, so the lookups below search its own children.
     */
    private fun init() {
        val view = LayoutInflater
                .from(context)
                .inflate(R.layout.inf_player, this, true)
        // For example, 48 dp on a screen with density 2.0 becomes 96 px.
        this.minimumHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minHeight, resources.displayMetrics).toInt()
        speedView = view.findViewById(R.id.informerPlayerSpeedValueView)
        timeView = view.findViewById(R.id.informerPlayerTimeView)
        timeView.maxLines = 1
        timeView.ellipsize = TextUtils.TruncateAt.END
        playPauseButtonView = view.findViewById(R.id.informerPlayerPlayPauseButtonView)
        // The tap only notifies the listener; the icon changes only when the owner later calls
        // setPlay.
        playPauseButtonView.setOnClickListener { view ->
            playPauseListener?.onChangedPlayerState()
        }
        arrowView = view.findViewById(R.id.informerPlayerRightIconView)
        speedAloneGroup = view.findViewById(R.id.informerPlayerSpeedViewGroup)
        speed2TabsGroup = view.findViewById(R.id.informerPlayerSpeedViewGroup2Tabs)
        speed2TabsView = view.findViewById(R.id.informerPlayerSpeedValueView2Tabs)
    }

    fun collapse() {
        isExpanded = false
        update()
    }

    fun expand() {
        // The analytics event is sent on every call, even if the view is already expanded.
        Tracker.instance().send(ReaderApp.getInstance(), "Informer", Event.Builder().put("Action", "AudioOpen").build())
        isExpanded = true
        update()
    }

    /**
     * Stored only; timeView shows it on the next update().
     */
    fun setCurrentAndTotalTime(currentTotalTime: String) {
        this.timeValue = currentTotalTime
    }

    /**
     * Passing needUpdate = false lets a caller set several fields and then redraw once.
     */
    fun setPlay(play: Boolean, needUpdate: Boolean = true) {
        isPlay = play
        if (needUpdate) update()
    }

    fun setPlayPauseListener(playPauseListener: IOnChangedInformerPlayerStateListenerInterface?) {
        this.playPauseListener = playPauseListener
    }

    /**
     * Calling it with no argument restores the 1x label.
     */
    fun setSpeedStringId(speedStringId: Int = R.string.informer_select_speed_dialog_radio_100) {
        this.speedStringId = speedStringId
    }

    /**
     * Stored without redrawing, so a new state appears only after update().
     */
    fun setState(state: Int) {
        this.state = state
    }

    fun update() {
        // only states 1 and 3 show the player row
        if (state != 1 && state != 3)
            return
        //
        val speedString = context.getString(speedStringId)
        speedView.text = context.getString(R.string.informer_select_speed, speedString)
        timeView.text = timeValue
        //
        if (state == 1) {
            playPauseButtonView.visibility = VISIBLE
            if (isPlay) {
                playPauseButtonView.setImageDrawable(drPause)
            } else {
                playPauseButtonView.setImageDrawable(drPlay)
            }
            speed2TabsGroup.visibility = GONE
            if (!isRadioMode) {
                speedAloneGroup.visibility = VISIBLE
            }
            arrowView.visibility = VISIBLE
            if (isExpanded) {
                arrowView.setImageDrawable(arrowUp)
            } else {
                arrowView.setImageDrawable(arrowDown)
            }
        } else if (state == 3) {
            playPauseButtonView.visibility = GONE
            // The two-tabs group is hidden only when both positions are nonzero; for example,
            // positionOnline 0 with positionBreaking 2 keeps it visible.
            val vis = if (InfStateHolder.positionOnline != 0 && InfStateHolder.positionBreaking != 0) GONE else VISIBLE
            if (vis == VISIBLE) {
                // Gets the raw label, unlike speedView, which wraps it in the
                // informer_select_speed format.
                speed2TabsView.text = speedString
            }
            speed2TabsGroup.visibility = vis
            speedAloneGroup.visibility = GONE
            arrowView.visibility = GONE
        }
    }
}
