/*
 * Informer bar for breaking news with a lightning icon, a title and an arrow. Callers store a
 * state and a title with setState and setTitle, then apply them with update. expand and collapse
 * flip the expanded flag and refresh at once, and expand also logs an analytics event. State 1
 * shows the stored title, one line when collapsed and up to five when expanded; state 4 shows a
 * fixed caption without the arrow; other states leave the views untouched.
 */
package ru.belrolia.reader5.informer

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import ru.ria.ria.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.analytics.AnalyticsEvent
import ru.belrolia.reader4.analytics.AnalyticsTracker
import ru.belrolia.reader5.ui.view.MediumTextView
import ru.belrolia.reader5.ui.view.ReaderImageView

class BreakingView : LinearLayout {

    private lateinit var titleView: TextView
    private lateinit var arrowView: ImageView
    private lateinit var lightingView: ImageView

    /**
     * Minimum height in dp, converted to pixels in init; at a screen density of 2.0 it becomes 96
     * px.
     */
    private val minHeight = 48f
    /**
     * Both arrow drawables are loaded once, when the view is built, and update swaps between them
     * depending on isExpanded.
     */
    private val arrowUp = ContextCompat.getDrawable(context, R.drawable.ic_arrow_up)
    private val arrowDown = ContextCompat.getDrawable(context, R.drawable.ic_arrow)

    private var titleValue = ""
    private var state: Int = 0
    private var isExpanded: Boolean = false

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    @RequiresApi(21)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.inf_breaking, this, true)

        minimumHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                minHeight,
                resources.displayMetrics).toInt()

        titleView = findViewById<MediumTextView>(ru.belrolia.reader.R.id.informerBreakingTitleView)
        arrowView = findViewById<ReaderImageView>(ru.belrolia.reader.R.id.informerBreakingRightIconView)
        lightingView = findViewById<ReaderImageView>(ru.belrolia.reader.R.id.informerBreakingLeftIconView)
    }

    fun collapse() {
        isExpanded = false
        update()
    }

    fun expand() {
        // Logs the Informer event with Action BreakingOpen on every call, even when the bar is
        // already expanded.
        AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(),
            "Informer",
            AnalyticsEvent.Builder().putExtra("Action", "BreakingOpen")
                .build())
        isExpanded = true
        update()
    }

    /**
     * setState and setTitle only store values; call update, expand or collapse to show them.
     */
    fun setState(state: Int) {
        this.state = state
    }

    fun setTitle(title: String) {
        titleValue = title
    }

    fun update() {
        // Only states 1 and 4 change the views; any other state returns and leaves the last drawn
        // look in place.
        when (state) {
            1,
            4 -> {
                if (state == 1) {
                    // Made visible again because state 4 hides the arrow.
                    arrowView.visibility = View.VISIBLE
                    titleView.text = titleValue
                    if (isExpanded) {
                        lightingView.setImageResource(R.drawable.ic_red_lightning)
                        // Expanded: up to five lines with no ellipsis, red lightning and an up
                        // arrow.
                        titleView.maxLines = 5
                        titleView.ellipsize = null
                        arrowView.setImageDrawable(arrowUp)
                    } else {
                        lightingView.setImageResource(R.drawable.ic_lightning)
                        // Collapsed: a single line cut off with an ellipsis at the end, plain
                        // lightning and a down arrow.
                        titleView.maxLines = 1
                        titleView.ellipsize = TextUtils.TruncateAt.END
                        arrowView.setImageDrawable(arrowDown)
                    }
                } else if (state == 4) {
                    lightingView.setImageResource(R.drawable.ic_red_lightning)
                    // State 4 ignores titleValue and isExpanded and shows a fixed caption from
                    // resources.
                    titleView.text = context.getString(R.string.lightning_informer_caption)
                    arrowView.visibility = View.GONE
                    // Ellipsize is not set here, so it keeps whatever state 1 last applied.
                    titleView.maxLines = 1
                }
            }
            else -> return
        }
    }

}
