/*
 * Sends an analytics event naming the feed of each page the user moves to in a ViewPager2. The
 * first page that has a feed id after this listener is created is not reported. The tab list must
 * be supplied through setTabs; until then, selections are ignored. They are also ignored when the
 * position is outside the list or the tab has no feed id.
 */
package ru.belrolia.reader5.listener;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;
import com.Analytics;
import com.AnalyticsEvent;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader5.data.ITopTab;

public final class FeedPageChangedListener extends ViewPager2.OnPageChangeCallback {
    private List<? extends ITopTab> mTabs;
    /**
     * Set by the first selection that has a non-empty feed id; that selection is not reported, and
     * every later one is.
     */
    private boolean isFirstSkipped;

    public final void setTabs(@NotNull List<? extends ITopTab> tabs) {
        Intrinsics.checkNotNullParameter(tabs, "tabs");
        mTabs = tabs;
    }

    public void onPageSelected(int position) {
        String feedId = null;
        if (mTabs != null) {
            Intrinsics.checkNotNull(mTabs);
            if (mTabs.size() > position) {
                List<? extends ITopTab> list = mTabs;
                Intrinsics.checkNotNull(list);
                feedId = list.get(position).getFeedId();
            }
        }
        if (feedId != null && feedId.length() != 0) {
            if (!(this.isFirstSkipped)) {
                isFirstSkipped = true;
                return;
            }
            AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder();
            builder.put("sliderPressed", feedId);
            Analytics.Companion.getInstance().track(ReaderApp.getInstance().getApplicationContext(), "Feed", builder.build());
        }
    }
}
