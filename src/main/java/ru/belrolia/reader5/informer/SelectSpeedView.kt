/*
 * A RelativeLayout overlay that lets the user choose one of six playback speeds with radio
 * buttons. OK hides the overlay, passes the chosen label's string id to the listener and posts a
 * ChangePlaybackSpeed event with the matching factor. Cancel only hides it, and a touch on the
 * background interceptor checks 1x again and hides it without posting. show() makes the overlay
 * visible and stretches it to the parent's height, and resetPlaybackSpeed() both checks 1x and
 * posts speed 1.
 */
package ru.belrolia.reader5.informer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import ru.ria.ria.R
import ru.belrolia.reader4.event.sound_player.ChangePlaybackSpeed

@Suppress("unused")
class SelectSpeedView : RelativeLayout {

    /**
     * Receives the string id of the chosen label; while null, only the playback event is posted.
     */
    private var speedListener: IOnChangedInformerPlayerSpeedListenerInterface? = null

    private lateinit var selectSpeedBackgroundInterceptor: View
    private lateinit var radioButtonSpeed100: RadioButton
    private lateinit var radioButtonSpeed125: RadioButton
    private lateinit var radioButtonSpeed150: RadioButton
    private lateinit var radioButtonSpeed175: RadioButton
    private lateinit var radioButtonSpeed200: RadioButton
    private lateinit var radioButtonSpeed225: RadioButton
    /**
     * Ordered from 1x to 2.25x; sendNewPlaybackSpeed and both reset methods walk it in this order.
     */
    private lateinit var buttons: Array<RadioButton>
    private lateinit var okButtonSpeed: TextView
    private lateinit var cancelButtonSpeed: TextView

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun closeSelectSpeedFrame() {
        visibility = GONE
    }

    private fun init() {

        LayoutInflater
                .from(context)
                .inflate(R.layout.inf_select_player_speed, this, true)

        selectSpeedBackgroundInterceptor = findViewById(R.id.selectSpeedBackgroundInterceptor)
        // Returning true consumes the touch, so the first event that reaches the background drops
        // the unconfirmed choice and hides the frame.
        selectSpeedBackgroundInterceptor.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                resetSelectedSpeed()
                closeSelectSpeedFrame()
                return true
            }
        })

        radioButtonSpeed100 = findViewById(R.id.radio_100)
        radioButtonSpeed125 = findViewById(R.id.radio_125)
        radioButtonSpeed150 = findViewById(R.id.radio_150)
        radioButtonSpeed175 = findViewById(R.id.radio_175)
        radioButtonSpeed200 = findViewById(R.id.radio_200)
        radioButtonSpeed225 = findViewById(R.id.radio_225)
        buttons = arrayOf(radioButtonSpeed100, radioButtonSpeed125, radioButtonSpeed150,
                radioButtonSpeed175, radioButtonSpeed200, radioButtonSpeed225)

        okButtonSpeed = findViewById(R.id.informerSelectPlayerSpeedOk)
        // The frame is hidden before the speed is reported.
        okButtonSpeed.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                closeSelectSpeedFrame()
                sendNewPlaybackSpeed()
            }
        })

        cancelButtonSpeed = findViewById(R.id.informerSelectPlayerSpeedCancel)
        cancelButtonSpeed.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                closeSelectSpeedFrame()
            }
        })
    }

    /**
     * Walks the buttons in order and stops at the first checked one, taking both the factor and
     * the label id from its view id. For example, with radio_175 checked the listener gets the
     * radio_175 label and 1.75 is posted. Resetting speed to 1f on each pass keeps an unchecked
     * button from leaving a stale value, and if none is checked the listener is not called and 1f
     * is posted.
     */
    private fun sendNewPlaybackSpeed() {
        var speed = 1f
        for (button in buttons) {
            speed = 1f
            if (button.isChecked) {
                when (button.id) {
                    R.id.radio_100 -> {
                        speed = 1f
                        this.speedListener?.onChangedPlayerSpeed(R.string.informer_select_speed_dialog_radio_100)
                        break
                    }
                    R.id.radio_125 -> {
                        speed = 1.25f
                        this.speedListener?.onChangedPlayerSpeed(R.string.informer_select_speed_dialog_radio_125)
                        break
                    }
                    R.id.radio_150 -> {
                        speed = 1.5f
                        this.speedListener?.onChangedPlayerSpeed(R.string.informer_select_speed_dialog_radio_150)
                        break
                    }
                    R.id.radio_175 -> {
                        speed = 1.75f
                        this.speedListener?.onChangedPlayerSpeed(R.string.informer_select_speed_dialog_radio_175)
                        break
                    }
                    R.id.radio_200 -> {
                        speed = 2f
                        this.speedListener?.onChangedPlayerSpeed(R.string.informer_select_speed_dialog_radio_200)
                        break
                    }
                    R.id.radio_225 -> {
                        speed = 2.25f
                        this.speedListener?.onChangedPlayerSpeed(R.string.informer_select_speed_dialog_radio_225)
                        break
                    }
                }
            }
        }
        // Posted on every OK press, whether or not a listener is set.
        ChangePlaybackSpeed(speed).post()
    }

    /**
     * Unlike resetSelectedSpeed, this also posts 1x to the player, so playback changes along with
     * the selection.
     */
    fun resetPlaybackSpeed() {
        for (button in buttons) {
            button.isChecked = button.id == R.id.radio_100
        }
        ChangePlaybackSpeed(1f).post()
    }

    /**
     * Changes only the checked state: the player and the listener are not told, so the chosen
     * speed stays in effect.
     */
    fun resetSelectedSpeed() {
        for (button in buttons) {
            button.isChecked = button.id == radioButtonSpeed100.id
        }
    }

    fun setChangedPlayerSpeedListener(speedListener: IOnChangedInformerPlayerSpeedListenerInterface?) {
        this.speedListener = speedListener
    }

    /**
     * Expects the view to be attached, with layout params and a View parent; the parent's height
     * is read now, so a parent that has not been laid out yet gives 0.
     */
    fun show() {
        visibility = View.VISIBLE
        layoutParams.height = (parent as View).height
        requestLayout()
    }
}
