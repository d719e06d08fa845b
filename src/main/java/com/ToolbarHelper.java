package com;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The toolbar and side drawer of the legacy article screen: the drawer (when the screen's layout
 * has one) stays shut while the article loads, opens again with the content, and is closed by
 * Back first; the toolbar takes the colour of the reading theme (0 light, 1 dark) and the menu is
 * rebuilt on request.
 */
public final class ToolbarHelper {

    private Activity activity;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;

    public ToolbarHelper(Activity activity, Toolbar toolbar, Bundle savedInstanceState) {
        this.activity = activity;
        this.toolbar = toolbar;
    }

    public void setup() {
        drawerLayout = activity.findViewById(ResourceIds2.drawer_layout);
    }

    public void startLoading() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void showContent() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START);
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /** Nothing of the drawer outlives the screen; the drawer comes back closed. */
    public void saveState(Bundle outState) {
    }

    public void resetMenu() {
        activity.invalidateOptionsMenu();
    }

    public void updateTheme(int theme) {
        toolbar.setBackgroundColor(ThemeColors.getMenuBgColor(toolbar.getContext(), theme));
    }

    public void release() {
        drawerLayout = null;
        activity = null;
        toolbar = null;
    }
}
