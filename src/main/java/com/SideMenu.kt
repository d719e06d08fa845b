/*
 * Drives the activity's navigation drawer. setupView looks up the drawer, header, menu list,
 * bottom panel and radio button in the activity layout, wires the drawer toggle, fills the menu
 * from HandshakeManager and registers on the default EventBus. After that, EventBus events refresh
 * the menu items, mark the selected feed, or correct the radio play flag from player status
 * answers, while setTheme recolours the views. The radio flag survives recreation through
 * saveState and the constructor bundle. setupView must run before the drawer, lock, select and
 * refresh methods, because it fills the fields they dereference with !!.
 */
package com

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.greenrobot.event.EventBus
import java.util.ArrayList
import ru.ria.ria.R
import ru.belrolia.reader4.ApiEngineHelper
import com.HandshakeManager
import ru.belrolia.reader4.adapter.ArticleListAdapter
import ru.belrolia.reader4.event.HsUpdated
import ru.belrolia.reader4.event.feed.SelectedNewsTab
import ru.belrolia.reader4.event.settings.DoResetFeedsLists
import ru.belrolia.reader4.event.settings.DoResetMain
import ru.belrolia.reader4.event.sound_player.ServiceStatusAnswer
import ru.belrolia.reader4.service.SoundExoPlayerService
import ru.belrolia.reader4.ui.view.BottomMenuPanelView
import ru.belrolia.reader4.util.FontManager

/**
 * mCtx supplies both the views and the resources; a non-null bundle restores radioPlaying from
 * RADIO_STATE_KEY in init.
 */
class SideMenu(mCtx: ArticleActivity2, mToolbar: Toolbar, bundle: Bundle?) {
    private val activity: ArticleActivity2
    private var mainMenuRecycler: RecyclerView?
    private var drawerLayout: DrawerLayout?
    private var drawerToggle: ActionBarDrawerToggle?
    private var menuAdapter: ArticleListAdapter?
    private val toolbar: Toolbar
    private var bottomPanel: BottomMenuPanelView?
    private var radioFab: FloatingActionButton? = null
    private var radioTextView: TextView? = null
    private var navHeaderLayout: LinearLayout? = null
    private var navHeaderImage: ImageView? = null
    /**
     * Stays -1 until setTheme is called; updateNavHeaderBackground treats anything other than 1,
     * including this start value, as the light variant.
     */
    private var theme = -1
    /**
     * Local view of whether the configured radio stream is playing: flipped on click, corrected by
     * ServiceStatusAnswer events and saved by saveState.
     */
    private var radioPlaying = false
    /**
     * Does nothing when setupView found no menu list.
     */
    private fun applyBackgroundColor(theme: Int) {
        if (mainMenuRecycler != null) {
            mainMenuRecycler!!.setBackgroundColor(
                    getMenuBgColor(mainMenuRecycler!!.context, theme)
            )
        }
    }

    /**
     * Called from setupView and setTheme, and dereferences drawerToggle, so it only works after
     * the toggle has been created.
     */
    private fun updateDrawerToggle() {
        drawerToggle!!.drawerArrowDrawable.color = -1
    }

    private fun updateNavHeaderBackground() {
        if (theme == 1) {
            navHeaderLayout!!.setBackgroundColor(activity.resources.getColor(R.color.nav_bar_menu_transparent_b_theme))
            navHeaderImage!!.setImageResource(R.drawable.ic_drawer_bg_dark)
        } else {
            navHeaderLayout!!.setBackgroundColor(activity.resources.getColor(R.color.nav_bar_menu_transparent_w_theme))
            navHeaderImage!!.setImageResource(R.drawable.ic_drawer_bg)
        }
    }

    /**
     * The icon follows the stored settings_theme value, not the theme field. A value of 0 gives
     * the w_theme drawables and any other value the b_theme ones, so playing with setting 1 shows
     * the pause b_theme icon.
     */
    private fun updateRadioButtonIcon() {
        val currentTheme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0)
        val iconResId: Int
        if (radioPlaying) {
            iconResId = if (currentTheme == 0) R.drawable.ic_fab_radio_pause_w_theme else R.drawable.ic_fab_radio_pause_b_theme
        } else {
            iconResId = if (currentTheme == 0) R.drawable.ic_fab_radio_play_w_theme else R.drawable.ic_fab_radio_play_b_theme
        }
        radioFab?.let {
            it.setImageResource(iconResId)
        }
    }

    /**
     * Acts only on status answers about the radio stream URL. An answer about another path is
     * ignored unless its prevPath was the radio URL, in which case the radio is taken as stopped.
     */
    fun onEventMainThread(event: ServiceStatusAnswer) {
        val radioUrl = HandshakeManager.getSourceUrl(60)
        if (TextUtils.isEmpty(radioUrl)) {
            // radio not configured
            return
        }
        if (!TextUtils.isEmpty(event.path) && event.path.equals(radioUrl, ignoreCase = true)) {
            // States 30 and 20 set the flag, and 10 and 0 clear it; any other state leaves the
            // flag as it was, but the icon is still refreshed.
            if (event.state == 30 || event.state == 20) {
                radioPlaying = true
            }
            if (event.state == 10 || event.state == 0) {
                radioPlaying = false
            }
            updateRadioButtonIcon()
        } else {
            // radioUrl is non-null here because the empty check above returned otherwise, so a
            // null prevPath simply fails to match.
            if (radioUrl.equals(event.prevPath, ignoreCase = true)) {
                radioPlaying = false
                updateRadioButtonIcon()
            }
        }
    }

    fun closeDrawer() {
        drawerLayout!!.closeDrawer(GravityCompat.START)
    }

    /**
     * The isRegistered guard makes a second call, or a call before setupView, skip the bus call.
     */
    fun unregisterFromEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Must run after the activity's content view is set, since every view comes from
     * activity.findViewById. The radio button is dereferenced with !!, so it must exist in the
     * layout.
     */
    fun setupView() {
        drawerLayout = activity.findViewById(R.id.drawer_layout)
        drawerToggle = ActionBarDrawerToggle(
                activity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        updateDrawerToggle()
        if (drawerLayout != null) {
            drawerLayout!!.addDrawerListener(drawerToggle!!)
            drawerLayout!!.addDrawerListener(MenuDrawerListener())
        }
        drawerToggle!!.syncState()
        navHeaderImage = activity.findViewById(R.id.nav_header_bg_imageView)
        navHeaderLayout = activity.findViewById(R.id.nav_header_bg_layout)

        // Starts empty; refreshMenu later hands it the handshake menu items.
        menuAdapter = ArticleListAdapter(ArrayList(), null)
        if (menuAdapter != null) {
            menuAdapter!!.ˊٴ(false)
            menuAdapter!!.ˊᐧ(false)
            menuAdapter!!.ˊᵎ(true)
            menuAdapter!!.ˊـ(0)
            menuAdapter!!.ˋˉ(false)
            menuAdapter!!.ˋˈ(false)
            menuAdapter!!.ﹶﹶ(false)
            menuAdapter!!.ʻʼ(false)
        }
        mainMenuRecycler = activity.findViewById(R.id.listView_mainmenu)
        if (mainMenuRecycler != null) {
            mainMenuRecycler!!.setLayoutManager(LinearLayoutManager(activity))
            mainMenuRecycler!!.setAdapter(menuAdapter)
            mainMenuRecycler!!.setHasFixedSize(true)
        }
        // Registering here rather than in the constructor means no handler runs before the fields
        // it uses are set, and the guard avoids a second registration if setupView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        bottomPanel = activity.findViewById(R.id.bottom_panel_main_menu)
        if (menuAdapter != null) {
            menuAdapter!!.ˋʿ(false)
            menuAdapter!!.ˋי(true)
            menuAdapter!!.ˋʻ(false)
        }
        radioFab = activity.findViewById(R.id.nav_header_radio_fab)
        radioTextView = activity.findViewById(R.id.ui_nav_header_main_radio_text_view)

        // A null or empty source URL hides both the caption and the radio button.
        val radioUrl = HandshakeManager.getSourceUrl(60)
        if (TextUtils.isEmpty(radioUrl)) {
            // radio not configured
            if (radioTextView != null) {
                radioTextView!!.visibility = View.GONE
            }
            radioFab!!.visibility = View.GONE
        } else {
            // radio configured
            if (radioTextView != null) {
                radioTextView!!.visibility = View.VISIBLE
            }
            radioFab!!.visibility = View.VISIBLE
            radioFab?.let {
                // Starts with the light-theme play icon; the updateRadioButtonIcon call at the end
                // of setupView replaces it to match radioPlaying and the stored theme.
                it.setImageResource(R.drawable.ic_fab_radio_play_w_theme)
            }
            radioFab?.let {
                it.setRippleColor(activity.resources.getColor(R.color.date_black_sheme))
            }
            radioFab?.let {
                // radioUrl is captured here, so a later change of the handshake URL reaches the
                // click handler only if setupView runs again.
                it.setOnClickListener { onRadioClick(this, radioUrl, it) }
            }
            if (radioTextView != null) {
                radioTextView!!.setTypeface(FontManager.getInstance().getExtraBold())
            }
        }
        // Calls refreshMenu synchronously on the current thread through a throwaway object.
        object : Any() {
            fun run() {
                refreshMenu()
            }
        }.run()
        updateRadioButtonIcon()
        updateNavHeaderBackground()
    }

    /**
     * False when setupView has not run or found no drawer layout.
     */
    val isDrawerOpen: Boolean
        get() = drawerLayout != null && drawerLayout!!.isDrawerOpen(Gravity.START)

    fun lockDrawerClosed() {
        drawerLayout!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    fun lockDrawerOpen() {
        drawerLayout!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
    }

    /**
     * Only the radio flag is saved; the constructor reads it back under the same key.
     */
    fun saveState(outPersistentState: Bundle) {
        outPersistentState.putBoolean(RADIO_STATE_KEY, radioPlaying)
    }

    fun selectFeed(pFeedId: String) {
        menuAdapter!!.ˎˆ(pFeedId)
    }

    /**
     * Applies the given theme to the side menu views and refreshes them.
     *
     * @param theme theme identifier
     */
    fun setTheme(theme: Int) {
        // Stored first because updateNavHeaderBackground, called last, reads the field.
        this.theme = theme
        ThemeSettings.setCurrentTheme(this.theme)
        applyBackgroundColor(this.theme)
        bottomPanel?.setTheme(this.theme)
        if (menuAdapter != null) {
            // Rebinds every row so that the rows are drawn again after the theme change.
            menuAdapter!!.notifyDataSetChanged()
        }
        updateDrawerToggle()
        updateRadioButtonIcon()
        updateNavHeaderBackground()
    }

    fun unlockDrawer() {
        drawerLayout!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    fun refreshMenu() {
        // The adapter receives new items only when the handshake bundle carries a non-null list;
        // otherwise its current rows stay.
        val menuInfo = HandshakeManager.getMenuInfoBundle()
        menuAdapter!!.let {
            it.ˋי(true)
            if (menuInfo.menuItems != null) {
                it.ˎʻ(menuInfo.menuItems)
                it.notifyDataSetChanged()
            }
        }
    }

    /**
     * Handshake updates and both reset events rebuild the menu from the latest handshake bundle.
     */
    fun onEventMainThread(updated: HsUpdated?) {
        refreshMenu()
    }

    fun onEventMainThread(lists: DoResetFeedsLists?) {
        refreshMenu()
    }

    fun onEventMainThread(main: DoResetMain?) {
        refreshMenu()
    }

    fun onEventMainThread(event: SelectedNewsTab) {
        // Same adapter call as selectFeed, driven by the feed tab chosen elsewhere.
        menuAdapter!!.ˎˆ(event.feedId)
    }

    companion object {
        /**
         * Bundle key shared by saveState and the constructor.
         */
        const val RADIO_STATE_KEY = "is radion ON"
        val TAG: String = SideMenu::class.java.simpleName

        /**
         * Flips the flag before sending a start or stop intent. Nothing here checks the service's
         * reply; only later ServiceStatusAnswer events correct the flag.
         */
        private fun onRadioClick(sideMenu: SideMenu, radioUrl: String, view: View) {
            sideMenu.radioPlaying = !sideMenu.radioPlaying
            if (sideMenu.radioPlaying) {
                val startIntent = Intent(view.getContext(), SoundExoPlayerService::class.java)
                startIntent.putExtra(
                        SoundExoPlayerService.getIsRadioStream(),
                        true
                )
                startIntent.action = "music.action.start"
                startIntent.data = Uri.parse(radioUrl)
                // A non-empty caption is sent along as the track name.
                if (!TextUtils.isEmpty(sideMenu.radioTextView?.getText())) {
                    startIntent.putExtra(
                            SoundExoPlayerService.getNameOfTrack(),
                            sideMenu.radioTextView?.getText()
                    )
                }
                // Android O and later restrict starting services from the background, so
                // startForegroundService is used there, for the stop intent as well.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    view.getContext().startForegroundService(startIntent);
                } else {
                    view.getContext().startService(startIntent);
                }
            } else {
                val stopIntent = Intent(view.getContext(), SoundExoPlayerService::class.java)
                stopIntent.action = "music.action.stop"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    view.getContext().startForegroundService(stopIntent);
                } else {
                    view.getContext().startService(stopIntent);
                }
            }
            sideMenu.updateRadioButtonIcon()
        }

    }

    /**
     * Views and the adapter stay null until setupView; only the radio flag is restored here.
     */
    init {
        activity = mCtx
        toolbar = mToolbar
        mainMenuRecycler = null
        drawerLayout = null
        drawerToggle = null
        menuAdapter = null
        bottomPanel = null
        if (bundle != null) {
            radioPlaying = bundle.getBoolean(RADIO_STATE_KEY)
        }
    }
}
