/*
 * Reads the saved feed id in the constructor, then setup wires the drawer to the toolbar and fills
 * the menu. isOpen, close, selectFeed, applyTheme and release all use the views that setup looks
 * up, so setup must run first. The feeds list and the menu are rebuilt together, and a menu item's
 * id is its feed's index in that list. selectedFeedId decides which item is checked, and
 * onSaveInstanceState writes it back to the bundle.
 */
package com;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import ru.belrolia.reader.activity.FeedActivity;
import ru.belrolia.reader4.data.hs.Feed;
import ru.ria.ria.R;

/**
 * The older feed screen's side menu: a drawer opened from the toolbar that lists the handshake's
 * main menu feeds; choosing one opens its articles. The selected feed is kept across recreation.
 */
public class NavigationHelper {
    private static final String KEY_SELECTED_FEED = "selected_feed_id";

    private final Activity activity;
    private final Toolbar toolbar;
    private String selectedFeedId;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Index i here is the feed behind the menu item whose id is i; fillMenu clears and refills
     * both so they stay in step.
     */
    private final ArrayList<Feed> feeds = new ArrayList<>();

    public NavigationHelper(Activity activity, Toolbar toolbar, Bundle savedInstanceState) {
        this.activity = activity;
        this.toolbar = toolbar;
        if (savedInstanceState != null) {
            // Left null when the bundle has no such key, and then no menu item is checked.
            selectedFeedId = savedInstanceState.getString(KEY_SELECTED_FEED);
        }
    }

    public void setup() {
        drawerLayout = activity.findViewById(R.id.drawer_layout);
        navigationView = activity.findViewById(R.id.nav_view);
        drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Sets the toggle's icon to match whether the drawer is open or closed now.
        drawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(this::onFeedChosen);
        fillMenu();
    }

    /** The menu is rebuilt from the handshake each time, so a newer handshake shows its feeds. */
    private void fillMenu() {
        Menu menu = navigationView.getMenu();
        menu.clear();
        feeds.clear();
        for (Object feed : HandshakeManager.getMainMenuFeeds()) {
            feeds.add((Feed) feed);
            // The id is the feed's position just added: the third feed gets id 2, which
            // onFeedChosen looks up in feeds.
            MenuItem item = menu.add(Menu.NONE, feeds.size() - 1, Menu.NONE, ((Feed) feed).getTitle());
            item.setCheckable(true);
            // Objects.equals also covers a null selectedFeedId: then no item is checked.
            item.setChecked(java.util.Objects.equals(((Feed) feed).getId(), selectedFeedId));
        }
    }

    private boolean onFeedChosen(MenuItem item) {
        Feed feed = feeds.get(item.getItemId());
        // The drawer is closed first, then the feed's articles open in the hosting FeedActivity.
        close();
        ((FeedActivity) activity).openFeedArticles(feed.getId(), feed.getTitle());
        return true;
    }

    public boolean isOpen() {
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public void close() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void selectFeed(String feedId) {
        selectedFeedId = feedId;
        // Rebuilding moves the check mark to the new feed's item.
        fillMenu();
    }

    public void applyTheme(int theme) {
        navigationView.setBackgroundColor(ThemeColors.getMenuBgColor(activity, theme));
        // One plain colour for all states, so checked and unchecked items share the same text
        // colour.
        navigationView.setItemTextColor(android.content.res.ColorStateList.valueOf(ThemeColors.getMenuItemSubitemUnselectedTextColor(activity, theme)));
        fillMenu();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_SELECTED_FEED, selectedFeedId);
    }

    public void release() {
        // Takes off the listener that setup added.
        drawerLayout.removeDrawerListener(drawerToggle);
    }
}
