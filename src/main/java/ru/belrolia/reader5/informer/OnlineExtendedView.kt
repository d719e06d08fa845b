/*
 * Builds the expanded online block: an optional title, four fixed item rows and a bottom spacer.
 * init inflates the vertical layout, collects the four OnlineExtendedItemView rows by id in order,
 * and draws the empty state. onBind stores the title and the unseen broadcasts and redraws through
 * update.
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
import ru.belrolia.riadata.informer.Broadcasting
import ru.belrolia.reader5.ui.view.MediumTextView

class OnlineExtendedView : LinearLayout {

    private lateinit var titleView: TextView
    private var broadcastingViews: MutableList<OnlineExtendedItemView> = ArrayList()
    /**
     * The order of these ids decides which broadcast each row shows: row i shows unseenBr[i].
     */
    private val broadcastingViewsIds =
        intArrayOf(R.id.onlineItemView0, R.id.onlineItemView1, R.id.onlineItemView2, R.id.onlineItemView3)
    private var unseenBr: List<Broadcasting> = ArrayList()
    private var onlineTitle: String? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    @RequiresApi(21)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs,
        defStyleAttr, defStyleRes) {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.inf_online_extended, this, true)
        gravity = Gravity.CENTER
        orientation = VERTICAL

        for (id in broadcastingViewsIds) {
            broadcastingViews.add(findViewById(id))
        }

        titleView = findViewById<MediumTextView>(ru.belrolia.reader.R.id.onlineTitleView)

        update()
    }

    private fun update() {

        // Set when items are shown or there are no unseen broadcasts at all
        var showBottomMargin = false
        for (i in broadcastingViews.indices) {
            // A row appears for each available broadcast, up to the number of rows; rows without
            // a broadcast are hidden. Indexing stays in range because i is below the list size.
            if (i < unseenBr.size) {
                broadcastingViews[i].visibility = View.VISIBLE
                broadcastingViews[i].onBind(unseenBr[i])
                showBottomMargin = true
            } else {
                broadcastingViews[i].visibility = View.GONE
            }
        }
        // An empty list also turns the spacer on.
        if (unseenBr.isEmpty()) {
            showBottomMargin = true
        }

        val emptyTitle = onlineTitle.isNullOrEmpty()
        if (emptyTitle) {
            titleView.visibility = View.GONE
        } else {
            titleView.visibility = View.VISIBLE
            titleView.text = onlineTitle
        }
        // Example: an empty title with two broadcasts shows two rows and the spacer and hides the
        // title. A title with an empty list shows the spacer.
        if (!emptyTitle || showBottomMargin) {
            findViewById<View>(ru.belrolia.reader.R.id.onlineItemBottomMarginView).visibility = View.VISIBLE
        } else {
            findViewById<View>(ru.belrolia.reader.R.id.onlineItemBottomMarginView).visibility = View.GONE
        }
    }

    fun onBind(onlineTitle: String?, unseenBroadcasts: List<Broadcasting>) {
        unseenBr = unseenBroadcasts
        this.onlineTitle = onlineTitle
        update()
    }
}
