/*
 * Reacts to a tab being selected by posting a SelectedNewsTab event after a 100 ms delay. The
 * event carries the tab's Feed id when the tab's tag is a Feed with a non-empty id, and the tab
 * position otherwise. Unselecting or reselecting a tab does nothing.
 */
package com;

import android.text.TextUtils;

import com.google.android.material.tabs.TabLayout;

import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.event.feed.SelectedNewsTab;

public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        StringBuilder sb = new StringBuilder();
        sb.append("onTabSelected:");
        sb.append(tab.getPosition());
        sb.append(" , title:");
        sb.append(tab.getText());
        Object extDat = tab.getTag();
        if (extDat != null && (extDat instanceof Feed)) {
            Feed curDat = (Feed) extDat;
            if (!TextUtils.isEmpty(curDat.getId())) {
                new SelectedNewsTab(curDat.getId()).postDelayed(100);
                return;
            }
        }
        // This line is reached when the tag is absent, is not a Feed, or has a null or empty id.
        new SelectedNewsTab(tab.getPosition()).postDelayed(100);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
