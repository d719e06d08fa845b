/*
 * Styles tabs whose custom view holds a tabTextView. A selected tab gets the selected rounded
 * background and the on_surface_font color, and an unselected tab gets the plain rounded
 * background and the font color. A tab without a custom view is left unstyled.
 */
package ru.belrolia.reader5.listener

import com.google.android.material.tabs.TabLayout
import ru.belrolia.reader.R
import ru.belrolia.reader5.ui.quiz.getColor
import ru.belrolia.reader5.ui.quiz.getDrawable
import ru.belrolia.reader5.ui.view.MediumTextView

class TabLayoutOnTabSelectedListener: TabLayout.OnTabSelectedListener {

    /**
     * The view id comes from ru.belrolia.reader.R, while the drawable and color come from
     * ru.ria.ria.R. The context is taken from the custom view, so a tab without one returns here
     * without changes.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Handle the tab selection event here
        val context = tab.customView?.context
        if (context != null) {
            tab.customView!!.findViewById<MediumTextView>(R.id.tabTextView).background =
                getDrawable(
                    context,
                    ru.ria.ria.R.drawable.tab_layout_rounded_bg_selected
                )

            tab.customView!!.findViewById<MediumTextView>(R.id.tabTextView).
            setTextColor(getColor(context, ru.ria.ria.R.color.on_surface_font))
        }
    }

    /**
     * Mirrors onTabSelected with the unselected background and color. Both methods must stay in
     * step, or a tab keeps its old style after it is switched.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Handle tab unselection
        val context = tab.customView?.context
        if (context != null) {
            tab.customView!!.findViewById<MediumTextView>(R.id.tabTextView).background =
                getDrawable(
                    context,
                    ru.ria.ria.R.drawable.tab_layout_rounded_bg
                )

            tab.customView!!.findViewById<MediumTextView>(R.id.tabTextView).
            setTextColor(getColor(context, ru.ria.ria.R.color.font))
        }

    }

    /**
     * Reselecting a tab changes nothing, so it keeps the selected style.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
        // Handle tab reselection
    }
}
