/*
 * Sizes each feed tab to fit its title. The title is measured with the medium typeface at the
 * scaled 16dp size, and the width of the tab's custom view and tab view is set from that. The
 * first and last tabs get extra width and an outer margin. The tab must already have a custom view
 * whose layout params are LinearLayout.LayoutParams. From the second tab onward the adapter must
 * be non-null.
 */
package ru.belrolia.reader5.listener

import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.DimenRes
import ru.belrolia.reader5.util.medium
import com.ResourceIds2
import com.StyleResourceIds
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ru.belrolia.reader5.adapter.FeedViewPagerAdapter
import ru.belrolia.riadata.settings.di.modules.applyScaledFont
import ru.belrolia.riadata.settings.di.modules.getScaledFontSize

class FeedTabConfigurationStrategy(private val adapter: FeedViewPagerAdapter?) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // A null adapter or a null name gives an empty title.
        val tabName = adapter?.getTabName(position) ?: ""
        tab.text = tabName
        val context = tab.view.context
        val textPaint: Paint = TextPaint()
        textPaint.typeface = medium()
        textPaint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            getScaledFontSize(16).toFloat(),
            context.resources.displayMetrics
        )
        val bounds = Rect()

        tab.customView!!.let {

            val textView = it.findViewById<TextView>(ResourceIds2.tabTextView)
            textView?.text = tabName
            textView.applyScaledFont(StyleResourceIds.body)
            val padding = context.resources.getDimensionPixelSize(DimenRes.feed_tab_padding)
            // Width = 2.2 × padding + text width + extraMargin, plus extraMargin again on the
            // first and last tabs. Example: padding 40 and text 150 give 258 for a middle tab and
            // 278 for an end tab.
            val minWidth = (padding * 2.2).toInt()
            val extraMargin = padding / 2
            // When position is 0, the adapter is not consulted. For any other position, the
            // adapter must be non-null.
            val extraMarginRight = if (position == 0 ||
                adapter!!.itemCount - 1 == position
            ) extraMargin else 0

            textPaint.getTextBounds(tabName, 0, tabName.length, bounds)
            val tabWidth = minWidth + bounds.width() + extraMargin + extraMarginRight
            it.layoutParams.width = tabWidth

            if (position == 0) {
                val layoutParam: LinearLayout.LayoutParams =
                    it.layoutParams as LinearLayout.LayoutParams
                layoutParam.leftMargin = extraMargin
            } else if (adapter!!.itemCount - 1 == position) {
                val layoutParam: LinearLayout.LayoutParams =
                    it.layoutParams as LinearLayout.LayoutParams
                layoutParam.rightMargin = extraMargin
            }
        }
        // Clearing minimum widths stops them from raising the width computed above.
        tab.view.minimumWidth = 0
        tab.customView!!.minimumWidth = 0
        // The tab view is given the custom view's exact width, with wrap-content height.
        tab.view.layoutParams =
            LinearLayout.LayoutParams(tab.customView!!.layoutParams.width, LinearLayout.LayoutParams.WRAP_CONTENT)
    }
}
