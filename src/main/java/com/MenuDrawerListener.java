/*
 * Each drawer opening logs a "ScreenView" event whose screen name is "Menu", using the application
 * instance as the Analytics context.
 */
package com;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import ru.belrolia.reader4.ReaderApp;

public class MenuDrawerListener extends DrawerLayout.SimpleDrawerListener {
    @Override
    public void onDrawerOpened(View drawerView) {
        AnalyticsEvent event = new AnalyticsEvent.AnalyticsEventBuilder().setScreenName("Menu").build();
        Analytics.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView", event);
    }
}
