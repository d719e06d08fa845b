/*
 * Vertical, centred layout that shows a breaking-news title only in state 4. The caller stores a
 * state with setState, then passes the title through onBind, which records it and refreshes
 * visibility. In every other state the title view stays hidden, while the bottom margin view is
 * always shown.
 */
package ru.belrolia.reader5.informer

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import ru.ria.ria.R
import ru.belrolia.reader5.ui.view.MediumTextView

class BreakingExtendedView : LinearLayout {

    /**
     * Starts at 0, so the title stays hidden until state 4 is set and onBind runs.
     */
    private var state: Int = 0

    private var breakingTitle: String? = null
    private lateinit var titleView: TextView
    private lateinit var bottomMarginView: View

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)  {
        init(context)
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)  {
        init(context)
    }

    private fun init(context: Context) {
        // Inflating with attachToRoot true puts the layout's children inside this view, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.inf_breaking_extended, this, true)
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        orientation = LinearLayout.VERTICAL

        titleView = findViewById<MediumTextView>(ru.belrolia.reader.R.id.breakingTitleView)
        bottomMarginView = findViewById(ru.belrolia.reader.R.id.breakingItemBottomMarginView)
        bottomMarginView.visibility = View.VISIBLE
        // Runs while state is still 0, so the title is hidden before any bind.
        update()
    }

    private fun update() {
        if ((breakingTitle == null || breakingTitle?.isEmpty() == true) && state == 4) {
            titleView.visibility = View.GONE
            return
        }

        // The title is shown only in state 4
        when (state) {
            4 -> {
                titleView.visibility = View.VISIBLE
                titleView.text = breakingTitle
                // Queues a layout request to run after the current message, so the view is
                // measured again with its new text.
                titleView.post { titleView.requestLayout() }
            }
            else -> titleView.visibility = View.GONE
        }
    }

    fun onBind(breakingTitle: String?) {
        this.breakingTitle = breakingTitle
        update()
    }

    /**
     * Only stores the state; nothing changes on screen until onBind calls update, so set the state
     * before binding.
     */
    fun setState(state: Int) {
        this.state = state
    }

}
