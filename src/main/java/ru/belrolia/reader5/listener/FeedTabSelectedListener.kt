/*
 * Forwards a selected tab's tag to the top-bar handler when the tag is a String; reselection,
 * unselection and null or non-String tags are ignored.
 */
package ru.belrolia.reader5.listener

import com.google.android.material.tabs.TabLayout
import ru.belrolia.reader5.interfaces.IActionTopBar

class FeedTabSelectedListener(private val actionTopBarListener: IActionTopBar) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val tag = tab?.tag
        if (tag is String) {
            actionTopBarListener.onTopTabAction(tag)
        }
    }
}
