/*
 * Renders the online informer header in one of two modes held in state. Mode 1 shows a single
 * title that expands to five lines with an up arrow; mode 2 shows a fixed caption with an optional
 * counter badge. setState, setTitle and setBroadcastNumber only store values, so update must be
 * called afterwards for them to appear, while expand and collapse toggle isExpanded and redraw on
 * their own. setTime writes straight to the time view, and showTime and hideTime shift the title's
 * left margin as the time appears or disappears.
 */
package ru.belrolia.reader5.informer

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.Analytics
import com.DimenUtils
import com.DrawableLoader
import com.EventParams

import ru.ria.ria.R
import ru.belrolia.reader4.ReaderApp

class OnlineView : LinearLayout {
    private var isExpanded = false
    private var counterValue = 0
    private var titleValue = ""
    /**
     * Only 1 and 2 are drawn; the initial 0 leaves the inflated layout untouched by update.
     */
    private var state = 0

    /**
     * Given in dp and converted to pixels in init.
     */
    private val minHeight = 48f
    private lateinit var timeView: TextView
    private lateinit var titleView: TextView
    private lateinit var arrowView: ImageView
    private lateinit var counterView: TextView
    private lateinit var counterViewGroup: FrameLayout
    /**
     * Property initializers run after the superclass constructor, so context is already set when
     * these drawables load.
     */
    private val arrowUp = DrawableLoader.getDrawable(context, R.drawable.ic_arrow_up)
    private val arrowDown = DrawableLoader.getDrawable(context, R.drawable.ic_arrow)

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyle: Int) :
            super(context, attrs, defStyleAttr, defStyle) {
        init()
    }


    private fun init() {

        val rootView = LayoutInflater.from(context).inflate(R.layout.inf_online, this, true)

        // For example, 48 dp at a display density of 2.0 gives a minimum height of 96 px.
        minimumHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                this.minHeight, resources.displayMetrics).toInt()

        timeView = rootView.findViewById(R.id.informerOnlineTimeView)
        titleView = rootView.findViewById(R.id.informerOnlineTitleView)
        arrowView = rootView.findViewById(R.id.informerOnlineRightIconView)
        counterView = rootView.findViewById(R.id.informerOnlineCounterView)
        counterViewGroup = rootView.findViewById(R.id.informerOnlineCounterViewGroup)
    }

    fun update() {
        // Any other state value returns before touching the views.
        if (state != 1 && state != 2) {
            return
        }
        when (state) {
            1 -> {
                counterViewGroup.visibility = View.GONE
                arrowView.visibility = View.VISIBLE
                titleView.text = titleValue
                // Expanded hides the time and lets the title wrap up to five lines without an
                // ellipsis; collapsed shows the time and one title line ending in an ellipsis.
                if (isExpanded) {
                    hideTime()
                    titleView.maxLines = 5
                    titleView.ellipsize = null
                    arrowView.setImageDrawable(arrowUp)
                } else {
                    showTime()
                    titleView.maxLines = 1
                    titleView.ellipsize = TextUtils.TruncateAt.END
                    arrowView.setImageDrawable(arrowDown)
                }
            }
            2 -> {
                hideTime()
                titleView.text = context.getString(R.string.online_informer_caption)
                arrowView.visibility = View.GONE
                titleView.maxLines = 1
                // The badge appears only for a positive count; zero or a negative value hides it.
                if (counterValue > 0) {
                    counterViewGroup.visibility = View.VISIBLE
                    counterView.text = counterValue.toString()
                } else {
                    counterViewGroup.visibility = View.GONE
                }
            }
        }
    }

    fun setTime(time: String) {
        timeView.text = time
    }

    fun setTitle(title: String) {
        titleValue = title
    }

    fun setState(state: Int) {
        this.state = state
    }

    fun expand() {
        // The "OnlineOpen" analytics event is sent on every call, even when the view is already
        // expanded.
        val eventParams = EventParams.Builder()
                .put("Action", "OnlineOpen")
                .build()
        Analytics.getInstance().track(ReaderApp.getInstance(), "Informer", eventParams)
        isExpanded = true
        update()
    }

    fun collapse() {
        isExpanded = false
        update()
    }

    fun showTime() {
        timeView.visibility = View.VISIBLE
        // The cast requires the title to sit in a ConstraintLayout. The 5 dp margin leaves room
        // beside the visible time, against 20 dp in hideTime.
        val layoutParams = titleView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.leftMargin = DimenUtils.dpToPx(5)
        titleView.requestLayout()
    }

    fun hideTime() {
        timeView.visibility = View.GONE
        val layoutParamsTitle = titleView.layoutParams as ConstraintLayout.LayoutParams
        layoutParamsTitle.leftMargin = DimenUtils.dpToPx(20)
        titleView.requestLayout()
    }

    /**
     * Only stored here; it appears on the next update while state is 2.
     */
    fun setBroadcastNumber(newValue: Int) {
        counterValue = newValue
    }
}
