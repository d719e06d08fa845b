/*
 * Logs a "Feed" analytics event with the selected tab's feedId each time the pager selects a page,
 * but skips the first selection that has a non-empty feedId.
 */
package ru.belrolia.reader5.listener

import androidx.viewpager2.widget.ViewPager2
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.analytics.AnalyticsEvent
import ru.belrolia.reader4.analytics.AnalyticsTracker
import ru.belrolia.reader5.data.ITopTab

class FeedPageChangedListener : ViewPager2.OnPageChangeCallback() {
    private var isFirstSkipped = false
    private var mTabs: List<ITopTab>? = null

    override fun onPageSelected(position: Int) {
        // A position past the list, or a list not yet given through setTabs, yields no label; it
        // logs nothing and does not use up the first skip.
        val tabLabel = if (mTabs != null && mTabs!!.size > position) {
            mTabs!![position].feedId
        } else {
            null
        }

        if (!tabLabel.isNullOrEmpty()) {
            if (!isFirstSkipped) {
                isFirstSkipped = true
                return
            }
            val event = AnalyticsEvent.Builder()
                .putExtra("sliderPressed", tabLabel)
                .build()

            AnalyticsTracker.getInstance()
                .logEvent(ReaderApp.getInstance().applicationContext, "Feed", event)
        }
    }

    fun setTabs(tabs: List<ITopTab>) {
        mTabs = tabs
    }
}
