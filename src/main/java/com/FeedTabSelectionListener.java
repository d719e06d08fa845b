/*
 * On tab selection, posts a SelectedNewsTab event after 100 ms. The event names the feed id when
 * the tab's tag is a Feed with a non-empty id, and falls back to the tab's position otherwise.
 */
package com;

import android.text.TextUtils;

import com.google.android.material.tabs.TabLayout;

import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.event.feed.SelectedNewsTab;

public class FeedTabSelectionListener implements TabLayout.OnTabSelectedListener {
    public void onTabReselected(TabLayout.Tab tab) {
    }

    public void onTabSelected(TabLayout.Tab tab) {
        new StringBuilder().append("onTabSelected:").append(tab.getPosition()).append(" , title:").append((Object) tab.getText());
        Object tag = tab.getTag();
        // Tabs without a Feed tag are identified by position alone.
        if (tag == null || !(tag instanceof Feed)) {
            new SelectedNewsTab(tab.getPosition()).postDelayed((long) 100);
            return;
        }
        Feed feed = (Feed) tag;
        // A Feed with a null or empty id also falls back to the position.
        if (TextUtils.isEmpty(feed.getId())) {
            new SelectedNewsTab(tab.getPosition()).postDelayed((long) 100);
        } else {
            new SelectedNewsTab(feed.getId()).postDelayed((long) 100);
        }
    }

    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
