/*
 * Hosts the app's main screen: a bottom navigation bar whose tab callbacks stack a new fragment
 * into container_main through changeFragment and turn the snackbar informer on or off. onCreate
 * wires the bar, push setup, permission dialogs and EventBus registration, and onDestroy undoes
 * the registration and releases shared holders. Each onResume checks the top fragment to decide
 * whether to reload the main feed. If no handshake exists yet, it first runs SplashLoadTask with a
 * stored BaseStateEvent, and onEventMainThread acts only on that same event. Back presses pass
 * through a fixed chain of fragment checks before the exit handler sees them.
 */
package ru.belrolia.reader5.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.coroutineScope
import com.Analytics
import com.AnalyticsEvent
import com.AuthStore
import de.greenrobot.event.EventBus
import com.BackExitHandler
import com.HandshakeManager
import com.NativeAdLoaderFactory
import com.PermissionChecker
import com.PermissionDialogs
import com.ServiceLocator
import ru.belrolia.composable.settings.ui.main.FragmentSettingsMain as SettingsMainFragment
import com.SplashLoadTask
import com.WindowInsetsHelper
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.android.ext.android.get
import ru.belrolia.composable.settings.ToastAndProgressShowerActivity
import ru.belrolia.firebasemessaging.FirebaseMessagingWrapperImpl
import ru.belrolia.radioSp21.audio.ui.playerCollapsed.FragmentCollapsedPlayer
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.event.BaseStateEvent
import ru.belrolia.reader4.event.OpenChatArticleEvent
import ru.belrolia.reader4.event.feed.UpdateFeedBarTitle
import ru.belrolia.reader4.util.parse.ChatRoomsNotificationsStateResponseDeserializer
import ru.belrolia.reader4.data.comment.ChatRoomsNotificationStateResponse
import ru.belrolia.reader5.asynctask.ChatGetNotificationsTask
import ru.belrolia.reader5.fragment.CatalogFragment
import ru.belrolia.reader5.fragment.ChatRoomsListFragment
import ru.belrolia.reader5.fragment.ListOfArticlesFragment
import ru.belrolia.reader5.informer.getLinkedArticleItem
import ru.belrolia.reader5.interfaces.IActionBottomBar
import ru.belrolia.reader5.listener.BottomNavigationBarListener
import ru.belrolia.reader5.ui.fragment.PagerArticlesFragment
import ru.belrolia.reader5.ui.informer.SnackBarInformer
import ru.belrolia.reader5.ui.view.RegTextView
import ru.belrolia.reader5.util.NewsHolderStorage
import ru.belrolia.reader5.util.showRatingDlgIfNeeded
import ru.belrolia.riadata.core.permissionHelper.hasNotificationPermission
import ru.belrolia.riadata.informer.Breaking
import ru.belrolia.riadata.settings.di.internal.RiaRatingPrefs
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

/**
 * Gets the tab-selection callbacks from IActionBottomBar; the toast and progress helpers come from
 * the base activity.
 */
class MainActivity : ToastAndProgressShowerActivity(), IActionBottomBar {

    private val tag: String = "MainActivity"

    private lateinit var mExitManager: BackExitHandler
    private lateinit var bottomNavigation: BottomNavigationView
    /**
     * Created in onResume and closed and nulled in onPause, so it is null while paused; every use
     * goes through a safe call.
     */
    private var informerView: SnackBarInformer? = null
    /**
     * Created the first time a reload is needed without a handshake, then reused, so the instance
     * passed to SplashLoadTask is the one onEventMainThread compares against.
     */
    private var mFinishedLoadingHsEvent: BaseStateEvent? = null
    private lateinit var mChatRoomSwipeTutorialLayout: RelativeLayout
    private lateinit var mChatRoomSwipeTutorialButton: RegTextView
    private var mMainContainer: View? = null
    private lateinit var articlesListTopMarginInformerView: View
    /**
     * Set from the intent in onCreate and cleared on first use in onResume, so a widget launch
     * opens its article only once.
     */
    private var isOpenFromWidget = false

    /**
     * Runs on every resume, so a font-scale change made elsewhere shows up on return. For each
     * menu item it finds the item view by its item id and restyles both label views; the !! fails
     * if an item has no view.
     */
    private fun applyFontScale() {
        val menu = bottomNavigation.menu
        for (i in 0 until menu.size()) {
            val menuItemView = bottomNavigation.findViewById<View>(menu.getItem(i).itemId)!!
            val largeLblView = menuItemView.findViewById<TextView>(MaterialR.id.navigation_bar_item_large_label_view)
            GlobalInjectionsKt.applyScaledFont(largeLblView, R.style.footnote)
            val smallLblView = menuItemView.findViewById<TextView>(MaterialR.id.navigation_bar_item_small_label_view)
            GlobalInjectionsKt.applyScaledFont(smallLblView, R.style.footnote)
        }
    }

    /**
     * The overlay is shown by onSelectedChats and hidden only by this button's tap.
     */
    private fun initChatRoomSwipeTutorial() {
        mChatRoomSwipeTutorialLayout = findViewById(R.id.chat_rooms_swipe_tutorial_layout)
        mChatRoomSwipeTutorialButton = findViewById(R.id.chat_rooms_swipe_tutorial_button)
        mChatRoomSwipeTutorialButton.setOnClickListener {
            mChatRoomSwipeTutorialLayout.visibility = View.GONE
        }
    }

    /**
     * Posts to the navigation view's queue, so onSelectedMain runs on the main thread 100 ms
     * later, after the current callback finishes. Both the handshake path and status code 2 reach
     * the feed through here.
     */
    private fun loadOnResume() {
        bottomNavigation.postDelayed({
            onSelectedMain()
        }, 100)
    }

    /**
     * Tries to close the title shown on the articles pager fragment.
     * Returns false if there is no such fragment.
     */
    private fun wasInArticlesOfCatalog(): Boolean {
        // The lookup uses the plain class name, the default tag from changeFragment. The media tab
        // uses that tag, but the main feed's pager is added under a different tag and is not found
        // here.
        val pagerArticlesFragment = supportFragmentManager
        .findFragmentByTag(PagerArticlesFragment::class.java.name) as PagerArticlesFragment?
            ?: return false
        return pagerArticlesFragment.closeIfTitleShows()
    }

    /**
     * Removes the articles list opened from the catalog, if it is shown.
     */
    @SuppressLint("CommitTransaction")
    private fun wasRemovedListArticlesFromCatalog(): Boolean {
        // The article list is found only under its plain class name. The commit is asynchronous,
        // so true is returned before the fragment is actually gone.
        val listOfArticlesFragment = supportFragmentManager
                .findFragmentByTag(ListOfArticlesFragment::class.java.name)

        return if (listOfArticlesFragment != null) {
            supportFragmentManager
                .beginTransaction()
                .remove(listOfArticlesFragment)
                .commit()
            true
        } else false
    }

    /**
     * Fragments are added, not replaced, so each tab tap stacks another fragment in container_main
     * and earlier ones stay in the manager; onResume relies on this when it inspects the last one.
     * A null or empty tag falls back to the class name.
     */
    fun changeFragment(
        clazz: Class<out Fragment?>,
        bundle: Bundle?,
        title: String?,
        fragmentTag: String? = null,
    ) {
        run {
            // While the activity is not resumed, the call does nothing at all, and the title is
            // left unchanged too.
            if (isResumedState) {
                val fm = supportFragmentManager
                val trFragment = fm.beginTransaction()
                trFragment.setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                trFragment.add(R.id.container_main, clazz, bundle, if (fragmentTag.isNullOrEmpty()) clazz.name else fragmentTag)
                trFragment.setTransition(FragmentTransaction.TRANSIT_NONE)
                trFragment.commit()
                setTitle(title)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Edge-to-edge is enabled before super.onCreate and before the content view is set; the
        // inset helpers below then pad the bar.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main_the_b)

        // EventBus throws if an object registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mExitManager = BackExitHandler(this)

        mMainContainer = findViewById(R.id.container_main)

        bottomNavigation = findViewById(R.id.bottom_navigation)
        WindowInsetsHelper.applyEdgeToEdge(this)
        WindowInsetsHelper.applyToView(bottomNavigation)
        articlesListTopMarginInformerView=findViewById(R.id.articlesListTopMarginInformerView)
        if (intent != null) {
            val breaking = intent.getSerializableExtra("BreakingObject")
            if (breaking is Breaking) {
                // Posting defers opening the linked article until the view is attached; a Breaking
                // without a linked item does nothing.
                bottomNavigation.post {
                    breaking.getLinkedArticleItem()?.let {
                        breakingItem ->
                        selected(breakingItem)
                    }
                }
            }
            isOpenFromWidget = intent.getBooleanExtra("isFromWidget", false)
        }

        // The listener is attached before page_main is selected, so the initial selection goes
        // through the same listener as user taps.
        bottomNavigation.setOnNavigationItemSelectedListener(BottomNavigationBarListener(this))
        bottomNavigation.selectedItemId = R.id.page_main

        FirebaseMessagingWrapperImpl.INSTANCE.createNotificationChannel(this)
        FirebaseMessagingWrapperImpl.INSTANCE.retrieveFCMToken()
        FirebaseMessagingWrapperImpl.INSTANCE.setMessageIconId(R.drawable.push_icon1)
        initChatRoomSwipeTutorial()

        // The checker is initialised on itself, then handed to the Compose dialogs; both dialog
        // callbacks are empty.
        val permissionChecker = PermissionChecker(this).apply {
            initPermissionChecker(this)
        }
        findViewById<ComposeView>(R.id.compose_view)!!.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                PermissionDialogs(permissionChecker, {}, {})
            }
        }
        // a deprecated or discontinued app (the handshake's appLifeCycle) tells the user so
        com.onDeprecatedActivityCreated(this)
    }

    /**
     * Returning false means no options menu is displayed.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return false
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        NativeAdLoaderFactory.release()
        mExitManager.detach()
        super.onDestroy()
        // The news holder is cleared only after super.onDestroy has run.
        NewsHolderStorage.clear()
    }

    /**
     * With this EventBus, onEvent runs on the posting thread. The bundle carries the chat's
     * article id, URL and issuer, with parent source 0, and is handed to runArticleActivity.
     */
    fun onEvent(event: OpenChatArticleEvent) {
        val args = Bundle()
        args.putInt("article_parent_source", 0)
        args.putString("ArticleId", event.articleId)
        args.putString("Url", event.articleUrl)
        args.putString("Issuer", event.articleIssuer)

        runArticleActivity(this, args)
    }

    fun onEventMainThread(event: BaseStateEvent) {
        // Any other BaseStateEvent is ignored, and so is every event while none is stored.
        if (mFinishedLoadingHsEvent == null ||
                mFinishedLoadingHsEvent != event) {
            return
        }
        // Status code 2 goes on to load the main feed; any other code closes the activity.
        when (mFinishedLoadingHsEvent!!.statusCode) {
            2 -> loadOnResume()
            else -> finish()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Back is handled in order: an expanded bottom sheet swallows it; otherwise a catalog
        // article list is removed and the catalog is reopened; otherwise the pager's title is
        // closed; only then does the exit handler decide.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ServiceLocator.getBottomSheet().isExpanded()) {
                return true
            }

            if (wasRemovedListArticlesFromCatalog()) {
                onSelectedCatalog()
                return true
            }

            return if (wasInArticlesOfCatalog()) {
                true
            } else mExitManager.onBackTapped2(event)
        } else {
            return super.onKeyUp(keyCode, event)
        }
    }

    override fun onPause() {
        informerView?.close()
        informerView = null

        // Duty values are committed before super.onPause.
        ApiEngineHelper.getInstance()
            .commitDutyValues()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        applyFontScale()
        if (informerView == null) {
            // A new informer is created on each resume because onPause closes and drops the old
            // one.
            informerView = SnackBarInformer(lifecycle.coroutineScope, articlesListTopMarginInformerView, false)
        }

        // The main feed is reloaded when no fragment is shown or the last one needs it
        val fragments = supportFragmentManager.fragments
        val lastFragment = fragments.lastOrNull()
        // With no fragments the feed reloads. A top SettingsMainFragment re-adds settings with no
        // reload, while a hidden PagerArticlesFragment or a top FragmentCollapsedPlayer forces a
        // reload.
        var isReloadItem = fragments.isEmpty()
        if (lastFragment != null) {
            val fragmentClass = lastFragment.javaClass
            if (fragmentClass == SettingsMainFragment::class.java) {
                onSelectedSettings()
            } else if (fragmentClass == PagerArticlesFragment::class.java) {
                if (!lastFragment.isVisible) {
                    isReloadItem = true
                }
            } else if (fragmentClass == FragmentCollapsedPlayer::class.java) {
                isReloadItem = true
            }
        }
        if (isReloadItem) {
            if (HandshakeManager.hasHandshake()) {
                loadOnResume()
            } else {
                if (mFinishedLoadingHsEvent == null) {
                    mFinishedLoadingHsEvent = BaseStateEvent()
                }
                // The stored event goes to the splash task, and onEventMainThread continues once
                // an equal event arrives.
                SplashLoadTask(mFinishedLoadingHsEvent)
                        .executeOnThreadCustomExecutor(SplashLoadTask::class.java.simpleName, null)
            }

            if (isOpenFromWidget) {
                isOpenFromWidget = false
                // isOpenFromWidget is true only when the isFromWidget extra was true, so extras
                // are non-null here.
                runArticleActivity(this, intent.extras!!)

            } else {
                // The rating dialog is considered only on a reload that did not come from a
                // widget.
                run { // Show dialog for Play Market rating
                    val pref: RiaRatingPrefs = get()
                    showRatingDlgIfNeeded(pref, this)
                }
            }
        }

        // If the user is logged in, update the chat notifications
        val token = AuthStore.getToken()!!
        // An empty token skips the chat notification request.
        if (token.isNotEmpty()) {
            ChatGetNotificationsTask(token, null)
                    .executeOnThreadCustomExecutor("")
        }

        // Posting to the main looper runs the topic subscription after onResume returns.
        Handler(Looper.getMainLooper()).post(runnableSubscribeFirebaseTopics)
    }

    /**
     * Topics are subscribed only when notification permission is granted and push is enabled in
     * the core prefs.
     */
    val runnableSubscribeFirebaseTopics = Runnable {
        if (hasNotificationPermission() && GlobalInjectionsKt.corePrefs().isPushNotificationsEnabled) {
            FirebaseMessagingWrapperImpl.INSTANCE.subscribeTopics(FirebaseMessagingWrapperImpl.INSTANCE.defaultTopic)
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onSelectedCatalog() {
        // The catalog tap is logged to analytics before the fragment is added.
        Analytics.getInstance().logEvent(
            ReaderApp.getInstance(),
            "Catalog",
            AnalyticsEvent.Builder()
                .put("CatalogIcon", "Press")
                .build()
        )
        changeFragment(CatalogFragment::class.java, null, getString(R.string.bottom_bar_catalog))

        informerView?.enable()
    }

    override fun onSelectedChats() {
        // The tutorial overlay is shown while the stored flag is empty. Storing "1" makes later
        // chat selections skip it.
        if (GlobalInjectionsKt.getShowTutorial().isEmpty()) {
            mChatRoomSwipeTutorialLayout.visibility = View.VISIBLE
            GlobalInjectionsKt.applyScaledFont(mChatRoomSwipeTutorialButton, R.style.chat_room_swipe_tutorial_button)
            GlobalInjectionsKt.setShowTutorial("1")
        }
        changeFragment(ChatRoomsListFragment::class.java, null, getString(R.string.bottom_bar_chats))
        informerView?.enable()
    }

    override fun onSelectedMain() {
        val bundle = Bundle()
        bundle.putString("BUNDLE_KEY_FEED_ID", "main-list")

        // The tag is the ListOfArticlesFragment class name plus "main-list". So the catalog-list
        // removal on back, which looks up the plain class name, never removes the main feed.
        changeFragment(
            PagerArticlesFragment::class.java,
            bundle,
            getString(R.string.bottom_bar_main),
            ListOfArticlesFragment::class.java.name + "main-list",
        )
        informerView?.enable()
    }

    override fun onSelectedMedia() {
        val bundle = Bundle()
        bundle.putBoolean("FROM_TAB_BAR", true)
        // No tag is passed, so this pager gets the default class-name tag that
        // wasInArticlesOfCatalog looks up.
        changeFragment(PagerArticlesFragment::class.java, bundle, getString(R.string.bottom_bar_media))
        informerView?.enable()
    }

    override fun onSelectedSettings() {
        changeFragment(SettingsMainFragment::class.java, null, getString(R.string.settings_title))
        // Settings is the only tab that disables the informer; every other tab enables it.
        informerView?.disable()
    }

    fun showChats() {
        // Setting the id goes through the bar's listener, just like a user tap on the chats tab.
        bottomNavigation.selectedItemId = R.id.page_chats
    }

    fun onEvent(event: UpdateFeedBarTitle?) {
        if (event == null) return

        // A new Gson with the chat-state deserializer is built on every title event.
        val gson: Gson = GsonBuilder()
            .registerTypeAdapter(
                ChatRoomsNotificationStateResponse::class.java,
                ChatRoomsNotificationsStateResponseDeserializer()
            )
            .create()
        // The title is parsed as a chat notification state; a null or unparsable result is skipped,
        // and the raw title is still set afterwards.
        val state = runCatching {
            gson.fromJson(event.title, ChatRoomsNotificationStateResponse::class.java)
        }.getOrNull()
        if (state != null) {
            ArrayList<Any?>().addAll(state.roomStates)
        }

        setTitle(event.title)
    }
}
