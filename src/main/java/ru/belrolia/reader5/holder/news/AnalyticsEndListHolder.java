/*
 * Logs a "FeedReachTheEnd" event under "Feed" when the end-of-list row is bound, but only while
 * the shared flag on AnalyticsEndListItemNewsList.Companion is set. The flag is cleared before
 * logging, so later binds log nothing until other code sets it again.
 */
package ru.belrolia.reader5.holder.news;

import android.view.View;

import com.Analytics;
import com.AnalyticsEvent;
import com.BaseViewHolder;

import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader5.data.AnalyticsEndListItemNewsList;

public final class AnalyticsEndListHolder extends BaseViewHolder {
    public AnalyticsEndListHolder(View itemView) {
        super(itemView);
    }

    public final void onBind() {
        if (AnalyticsEndListItemNewsList.Companion.isNeedEvent()) {
            AnalyticsEndListItemNewsList.Companion.setNeedEvent(false);
            AnalyticsEvent event = new AnalyticsEvent.AnalyticsEventBuilder()
                    .put("FeedMainAction", "FeedReachTheEnd")
                    .build();
            Analytics.Companion.getInstance().logEvent(ReaderApp.getInstance(), "Feed", event);
        }
    }
}
