/*
 * Lets the user choose one of five audio playback speeds, 1.0 to 2.0, and stores the choice in
 * RiaCorePrefs.audioPlaybackSpeed. initView checks the button that matches the stored speed, and
 * makes any new choice save and then hide the panel after 500 ms. show stretches the view to its
 * parent's height, and hide, which touching the backdrop also runs, sets it GONE.
 */
package ru.belrolia.radioSp21.audio.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RelativeLayout
import com.ResourceIds2
import com.SelectSpeedViewBinding
import org.koin.core.context.GlobalContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.belrolia.riadata.settings.di.internal.RiaCorePrefs

class SelectSpeedView : RelativeLayout {

    private lateinit var buttons: Array<RadioButton>
    /**
     * Koin's global container supplies this when the view is constructed, so Koin must be started
     * before this view is inflated.
     */
    private val prefs: RiaCorePrefs = GlobalContext.get().get()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView()
    }

    fun show() {
        visibility = View.VISIBLE
        // The parent must be a View that has already been laid out; before layout its height is 0,
        // so the panel gets no height.
        layoutParams.height = (parent as View).height
        requestLayout()
    }

    fun hide() {
        visibility = View.GONE
    }

    private fun initView() {
        val viewBinding =
            SelectSpeedViewBinding.inflate(LayoutInflater.from(context), this, true)
        // The root gets only touches that no child consumes, and returning true consumes them, so
        // a tap outside the buttons closes the panel.
        viewBinding.root.setOnTouchListener { _, _ ->
            hide()
            true
        }

        buttons = arrayOf(
            viewBinding.radio100,
            viewBinding.radio125,
            viewBinding.radio150,
            viewBinding.radio175,
            viewBinding.radio200
        )

        viewBinding.radioGroup.setOnCheckedChangeListener { _, _ ->
            CoroutineScope(Dispatchers.Main).launch {
                saveSelectedSpeed()
                delay(500)
                hide()
            }
        }
        updateCheckedState()
    }

    private fun updateCheckedState() {
        val speed = prefs.audioPlaybackSpeed
        buttons.forEach { radio ->
            when (radio.id) {
                ResourceIds2.radio_100 -> radio.isChecked = speed == 1.0f
                ResourceIds2.radio_125 -> radio.isChecked = speed == 1.25f
                ResourceIds2.radio_150 -> radio.isChecked = speed == 1.5f
                ResourceIds2.radio_175 -> radio.isChecked = speed == 1.75f
                ResourceIds2.radio_200 -> radio.isChecked = speed == 2.0f
            }
        }
    }

    private fun saveSelectedSpeed() {
        var newSpeed = prefs.audioPlaybackSpeed
        // If no button is checked, or the checked id is none of the five, the stored speed is
        // written back unchanged; with radio_175 checked, 1.75f is stored.
        buttons.firstOrNull { it.isChecked }?.let {
            newSpeed = when (it.id) {
                ResourceIds2.radio_100 -> 1.0f
                ResourceIds2.radio_125 -> 1.25f
                ResourceIds2.radio_150 -> 1.5f
                ResourceIds2.radio_175 -> 1.75f
                ResourceIds2.radio_200 -> 2.0f
                else -> newSpeed
            }
        }
        prefs.audioPlaybackSpeed = newSpeed
    }
}
