/*
 * Wires an activity's navigation drawer: the hamburger toggle, the header images, the menu list
 * and the radio play button. The constructor stores the activity and toolbar and restores radioOn
 * from saved state. setupDrawer must run before most other methods, because it finds the views and
 * creates drawerToggle and menuAdapter, which the later methods dereference. setupDrawer also
 * registers the object on the default EventBus. Its onEventMainThread handlers rebuild the menu,
 * follow playback state for the radio button and select feeds until unregisterEventBus detaches
 * it. The theme field is written by setTheme and read by updateHeaderBackground, while
 * updateRadioIcon reads the theme from stored settings instead.
 */
package com;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.constant.MusicConstants;
import ru.belrolia.reader4.event.HsUpdated;
import ru.belrolia.reader4.event.feed.SelectedNewsTab;
import ru.belrolia.reader4.event.settings.DoResetFeedsLists;
import ru.belrolia.reader4.event.settings.DoResetMain;
import ru.belrolia.reader4.event.sound_player.ServiceStatusAnswer;
import ru.belrolia.reader4.ui.view.BottomMenuPanelView;
import ru.belrolia.riadata.core.permissionHelper.PermissionUtilsKt;
import de.greenrobot.event.EventBus;

public final class DrawerMenuController {

    /**
     * theme starts at -1, so updateHeaderBackground picks the light variant until setTheme runs;
     * radioOn stays false when there is no saved bundle.
     */
    public DrawerMenuController(@NonNull Activity mCtx, @NonNull Toolbar mToolbar,
                                Bundle pSavedInstanceState) {
        activity = mCtx;
        toolbar = mToolbar;
        theme = -1;
        if (pSavedInstanceState != null) {
            radioOn = pSavedInstanceState.getBoolean("is radion ON");
        }
    }

    public void setupDrawer() {

        drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // updateToggleArrow reads drawerToggle, so it must come after the toggle is created.
        updateToggleArrow();
        if (drawerLayout != null) {
            // The toggle listens to slide events so its icon follows the drawer, and syncState
            // below aligns the icon with the drawer's current open state.
            drawerLayout.addDrawerListener(drawerToggle);
            drawerLayout.addDrawerListener(new MenuDrawerListener());
        }
        drawerToggle.syncState();

        headerBackground = (ImageView) activity.findViewById(R.id.nav_header_bg_imageView);
        headerLayout = (LinearLayout) activity.findViewById(R.id.nav_header_bg_layout);
        // The adapter starts with an empty list; items arrive from refreshMenu at the end of
        // setup.
        menuAdapter = new HeaderFooterAdapter(new ArrayList<>(), null);
        menuAdapter.ʾᐧ(false);
        menuAdapter.ʾᴵ(false);
        menuAdapter.ʾᵎ(true);
        menuAdapter.ʾٴ(0);
        menuAdapter.ʾﹳ(false);
        menuAdapter.ʾⁱ(false);
        menuAdapter.ᐧᐧ(false);
        menuAdapter.ᴵᴵ(false);

        recyclerView = (RecyclerView) activity.findViewById(R.id.listView_mainmenu);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(menuAdapter);
            recyclerView.setHasFixedSize(true);
        }

        // The guard lets setupDrawer be called again without registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        bottomPanel = (BottomMenuPanelView) activity.findViewById(R.id.bottom_panel_main_menu);
        if (menuAdapter != null) {
            menuAdapter.ʾᵢ(false);
            menuAdapter.ʾﹶ(true);
            menuAdapter.ʾᵔ(false);
        }

        radioFab = (FloatingActionButton) activity.findViewById(R.id.nav_header_radio_fab);
        radioText = (TextView) activity.findViewById(R.id.ui_nav_header_main_radio_text_view);
        // Radio controls are shown only when HandshakeManager returns a non-empty source URL for
        // 60; the ServiceStatusAnswer handler repeats the same lookup.
        if (TextUtils.isEmpty(HandshakeManager.getSourceUrl(60))) {
            if (radioText != null)
                radioText.setVisibility(View.GONE);
            radioFab.setVisibility(View.GONE);
        } else {
            if (radioText != null)
                radioText.setVisibility(View.VISIBLE);
            radioFab.setVisibility(View.VISIBLE);
            if (radioFab != null)
                radioFab.setImageResource(R.drawable.ic_fab_radio_play_w_theme);
            if (radioFab != null)
                radioFab.setRippleColor(activity.getResources().getColor(R.color.date_black_sheme));
            if (radioFab != null)
                radioFab.setOnClickListener(view -> {
                    if (!PermissionUtilsKt.hasNotificationPermission(view.getContext())) {
                        PushPermissionHelper.INSTANCE.promptForPushNotifications(view.getContext(), true);
                    } else {
                        radioOn = !radioOn;
                        updateRadioIcon();
                    }
                });
            if (radioText != null)
                radioText.setTypeface(FontManager.getInstance().getTypeface());

        }

        ((Runnable) () -> refreshMenu()).run();
        updateRadioIcon();
        updateHeaderBackground();

    }

    /**
     * The parameter shadows the theme field and leaves it unchanged; only the list's background
     * colour is set from ThemeColors.
     */
    public void setRecyclerBackground(final int theme) {

		if (recyclerView != null)
			recyclerView.setBackgroundColor(ThemeColors.getBackgroundColor(recyclerView.getContext(), theme));


    }

    /**
     * Needs menuAdapter from setupDrawer; when the bundle has no items, the list keeps its old
     * contents and is not refreshed.
     */
    public void refreshMenu() {

        final MenuInfoBundle menuInfo = HandshakeManager.getMenuInfoBundle();
        menuAdapter.ʾﹶ(true);
        if (menuInfo.getMenuItems() != null) {
            menuAdapter.ʿˈ(menuInfo.getMenuItems());
            menuAdapter.notifyDataSetChanged();
        }
    }

    public void updateRadioIcon() {
        // Reads the stored "settings_theme" value (default 0), not the theme field: 0 picks the
        // w_theme drawables and any other value the b_theme ones. For example, radioOn true with
        // setting 2 gives ic_fab_radio_pause_b_theme.
        int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        int drawableId = 0;
        if (radioOn) {
            if (theme == 0) {
                drawableId = R.drawable.ic_fab_radio_pause_w_theme;
            } else {
                drawableId = R.drawable.ic_fab_radio_pause_b_theme;
            }
        } else {
            if (theme == 0) {
                drawableId = R.drawable.ic_fab_radio_play_w_theme;
            } else {
                drawableId = R.drawable.ic_fab_radio_play_b_theme;
            }
        }

        if (radioFab != null) {
            radioFab.setImageResource(drawableId);
        }
    }

    public boolean isDrawerOpen() {

        // Only the START edge is checked, and a missing drawer layout counts as closed.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            return true;
        }

        return false;
    }

    /**
     * Needs headerLayout and headerBackground from setupDrawer; theme 1 selects the dark colour
     * and image, and every other value, including the initial -1, selects the light ones.
     */
    public void updateHeaderBackground() {

        if (theme == 1) {
            headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.nav_bar_menu_transparent_b_theme));
            headerBackground.setImageResource(R.drawable.ic_drawer_bg_dark);
        } else {
            headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.nav_bar_menu_transparent_w_theme));
            headerBackground.setImageResource(R.drawable.ic_drawer_bg);
        }
    }

    public void updateToggleArrow() {

        // Sets the same arrow colour on every call, so theme changes never alter it.
        DrawerArrowDrawable arrowBackIcon = drawerToggle.getDrawerArrowDrawable();
		arrowBackIcon.setColor(-1);
	}

    public void saveState(final Bundle outPersistentState) {
        // The key must match the one the constructor reads, or radioOn is lost across recreation.
        outPersistentState.putBoolean("is radion ON", radioOn);
    }

    public void closeDrawer() {
        // Needs drawerLayout from setupDrawer.
        drawerLayout.closeDrawer(Gravity.START);
    }

    public void lockDrawer() {
        // Keeps the drawer closed and stops the user from swiping it open until unlockDrawer runs.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void unlockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }


    //--------------------------------------------------------------------------
    // Event bus unregistration
    //--------------------------------------------------------------------------

    public void unregisterEventBus() {
        // The guard makes repeated calls harmless.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * True shows the pause icon. The button click, ServiceStatusAnswer events and the saved bundle
     * all set it.
     */
    public boolean radioOn;

    /**
     * The greenrobot EventBus calls onEventMainThread methods on the main thread; the three update
     * and reset events all rebuild the menu.
     */
    public void onEventMainThread(final HsUpdated pE) {
        refreshMenu();

    }

    public void onEventMainThread(final DoResetFeedsLists event) {
        refreshMenu();

    }

    public void onEventMainThread(final DoResetMain event) {
        refreshMenu();

    }

    public void onEventMainThread(final ServiceStatusAnswer event) {

        // Events are ignored unless a radio source URL exists.
        final String curSrcUrl = HandshakeManager.getSourceUrl(60);
        if (!TextUtils.isEmpty(curSrcUrl)) {
            // If the event's path matches the radio URL, PREPARE or PLAY turns radioOn on and
            // PAUSE or NOT_INIT turns it off. Other states leave radioOn unchanged but still
            // redraw the icon.
            if (!TextUtils.isEmpty(event.getPath()) && StringUtils2.equals(curSrcUrl, event.getPath(), true)) {
                if (event.getState() == MusicConstants.STATE_SERVICE.PREPARE
                        || event.getState() == MusicConstants.STATE_SERVICE.PLAY)
                    radioOn = true;
                if (event.getState() == MusicConstants.STATE_SERVICE.PAUSE
                        || event.getState() == MusicConstants.STATE_SERVICE.NOT_INIT)
                    radioOn = false;
                updateRadioIcon();
            } else if (StringUtils2.equals(curSrcUrl, event.getPrevPath(), true)) {
                radioOn = false;
                updateRadioIcon();
            }
        }
    }

    public void onEventMainThread(final SelectedNewsTab event) {
        final String feedId = event.getFeedId();
        new StringBuilder().append("SelectedNewsTab feedId:").append(feedId);
        // Highlights the feed chosen in the news tabs; selectFeed does the same for direct
        // callers.
        menuAdapter.showItemById(event.getFeedId());
    }

    public void selectFeed(@NonNull String pFeedId) {
        menuAdapter.showItemById(pFeedId);
    }

    public void setTheme(int pTheme) {
        // The field is stored first because updateHeaderBackground reads it at the end.
        theme = pTheme;
        ThemeManager.setTheme(theme);
        setRecyclerBackground(theme);
        // The bottom panel and adapter are optional here, but the header update below still needs
        // the views from setupDrawer.
        if (bottomPanel != null) {
            bottomPanel.setTheme(theme);
        }
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
        updateToggleArrow();
        updateRadioIcon();
        updateHeaderBackground();
    }

    public static final String TAG = DrawerMenuController.class.getSimpleName();

    public ActionBarDrawerToggle drawerToggle;
    public BottomMenuPanelView bottomPanel;
    public static final int TAG_LIMIT = 8;
    public ImageView headerBackground;
    public LinearLayout headerLayout;
    public FloatingActionButton radioFab;
    public TextView radioText;

    public DrawerLayout drawerLayout;
    public HeaderFooterAdapter menuAdapter;
    public final Activity activity;
    public final Toolbar toolbar;
    /**
     * Starts at -1, is set by setTheme and is read by updateHeaderBackground.
     */
    public int theme;

    public RecyclerView recyclerView;


}
