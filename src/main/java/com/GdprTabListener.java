/*
 * Tab listener that reacts only to selection. It posts a SelectedGdprTab event carrying the
 * selected tab's position with a delay of 100; unselect and reselect do nothing.
 */
package com;

import com.google.android.material.tabs.TabLayout;

import ru.belrolia.reader4.event.settings.SelectedGdprTab;

public class GdprTabListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        new SelectedGdprTab(tab.getPosition()).postDelayed(100l);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
