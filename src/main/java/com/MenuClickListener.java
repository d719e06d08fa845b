package com;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import ru.ria.ria.R;

/**
 * The menu button of the older feed's news tabs (com/NewsTabsFragment): it opens the side menu, the
 * drawer of the screen that hosts the tabs (FeedActivity's drawer_layout, filled by NavigationHelper).
 */
public class MenuClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        DrawerLayout drawer = view.getRootView().findViewById(R.id.drawer_layout);
        if (drawer != null) {
            drawer.openDrawer(GravityCompat.START);
        }
    }
}
