/*
 * When the feed's end-of-list row is bound, the first binding after the shared isNeedEvent flag is
 * set sends a single "FeedReachTheEnd" analytics event under "Feed".
 */
package ru.belrolia.reader5.holder.news

import android.view.View
import com.BaseViewHolder
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.analytics.AnalyticsEvent
import ru.belrolia.reader4.analytics.AnalyticsTracker
import ru.belrolia.reader5.data.AnalyticsEndListItemNewsList

class AnalyticsEndListHolder(itemView: View) : BaseViewHolder(itemView) {
    fun onBind() {
            if (AnalyticsEndListItemNewsList.isNeedEvent) {
                // The flag is cleared before logging so that rebinding this row, or another holder
                // of this type, does not log the event again.
                AnalyticsEndListItemNewsList.isNeedEvent = false
                AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(), "Feed", AnalyticsEvent.Builder()
                    .putExtra("FeedMainAction", "FeedReachTheEnd").build())
            }
    }
}
