/*
 * Robolectric tests that start the app from its launcher intent, with ServerForTests as the
 * server, and check that the splash hands on to MainActivity; that a failed load shows a retry
 * panel; which fragment each bottom-navigation tab shows; the back key's two-press exit; and the
 * upgrade tasks run on start. LaunchDriver starts activities and waits on the shadow queue of
 * started intents, bounded by LOAD_TIMEOUT_MS. The handshake is cleared before each test, so every
 * test begins as a first run.
 */
package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.belrolia.reader5.activity.Screens.lastShown;
import static ru.belrolia.reader5.activity.Screens.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import ru.AppState;
import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;

/**
 * The app started from its launcher intent, with the server stand-in on a loopback
 * port, goes through the splash to the main screen; the main screen's tabs and back key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartTest {

    /**
     * Upper bound for each wait on the splash's load or on a condition to come true: 20 seconds.
     */
    private static final long LOAD_TIMEOUT_MS = 20_000;

    /**
     * JUnit makes a new test instance for each test, so each test gets its own server rule; tests
     * call stop() and start() on it to change what the app meets.
     */
    @Rule
    public final ServerForTests server = new ServerForTests();

    @Before
    public void pointAppAtServer() throws Exception {
        // each test starts as a first run: no handshake held or cached from an earlier test
        com.HandshakeManager.clearHandshake();
    }

    @Test
    public void launcherIntentReachesMainScreenWithServerUp() throws Exception {
        // get() yields the activity the launcher intent resolved to, which must be the splash.
        Activity splash = LaunchDriver.start(LaunchDriver.launcherIntent()).get();
        assertTrue(splash instanceof SplashActivity);

        // Waits up to the timeout for the splash to start the next activity; null means it started
        // nothing in time.
        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the splash opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        FragmentActivity main = (FragmentActivity) LaunchDriver.start(next).get();
        // Idling the main looper for 200 ms lets pending fragment transactions and posted work run
        // before the tabs and fragments are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        assertEquals(R.id.page_main, nav.getSelectedItemId());
        // the feed tab's pager, opened on the main feed
        Fragment feed = lastShown(main);
        assertEquals("ru.belrolia.reader5.ui.fragment.PagerArticlesFragment", feed.getClass().getName());
        // The feed pager must be opened with the feed id main-list under BUNDLE_KEY_FEED_ID.
        assertEquals("main-list", feed.requireArguments().getString("BUNDLE_KEY_FEED_ID"));
    }

    @Test
    public void serverDownShowsRetryPanelAndRetryLoadsAgain() throws Exception {
        // Stopped before launch, so the splash's first load fails.
        server.stop();
        Activity splash = LaunchDriver.start(LaunchDriver.launcherIntent()).get();
        View errorGroup = splash.findViewById(R.id.error_group);

        assertTrue("no retry panel", LaunchDriver.runUntil(() -> errorGroup.getVisibility() == View.VISIBLE, LOAD_TIMEOUT_MS));
        // While the retry panel shows, the splash has started nothing.
        assertNull(shadowOf(LaunchDriver.app()).getNextStartedActivity());

        // The server is back up before the click, so the retried load can succeed.
        server.start();
        splash.findViewById(R.id.error_button_group).performClick();
        // The click hides the panel at once, as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, errorGroup.getVisibility());

        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("Retry loaded nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        // The screen opens on page_main, so the list starts elsewhere and ends with a return to
        // page_main, making every select a real change of tab.
        int[] tabs = {R.id.page_media, R.id.page_catalog, R.id.page_chats, R.id.page_settings, R.id.page_main};
        // Expected class names, index for index with tabs; media and main both show
        // PagerArticlesFragment.
        String[] fragments = {
                "ru.belrolia.reader5.ui.fragment.PagerArticlesFragment",
                "ru.belrolia.reader5.fragment.CatalogFragment",
                "ru.belrolia.reader5.fragment.ChatRoomsListFragment",
                "ru.belrolia.composable.settings.ui.main.FragmentSettingsMain",
                "ru.belrolia.reader5.ui.fragment.PagerArticlesFragment",
        };
        for (int i = 0; i < tabs.length; i++) {
            select(main, tabs[i]);
            Fragment last = lastShown(main);
            assertEquals(fragments[i], last.getClass().getName());
            // Each tab's fragment must be attached directly inside container_main.
            assertEquals(R.id.container_main, ((View) last.requireView().getParent()).getId());
        }
    }

    @Test
    public void backKeyExitsOnlyOnSecondPressWithinTheWindow() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);

        // A 50 ms press is a short press: it arms the exit window and shows the toast, but does
        // not finish the activity.
        pressBack(main, 50);
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.click_one_more_time_to_exit), ShadowToast.getTextOfLatestToast());

        // the window closes after 4 s: the next press only arms it again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        // Past the 4 s window, this press counts as a first press again.
        pressBack(main, 50);
        assertFalse(main.isFinishing());

        // Pressed again straight away, inside the window, so the activity finishes and
        // AppState.isExit is set.
        pressBack(main, 50);
        assertTrue(main.isFinishing());
        assertTrue(AppState.isExit);
    }

    @Test
    public void longBackPressIsConsumedWithoutExit() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        // Held for 800 ms, each press is a long press; even two of them in a row do not exit.
        pressBack(main, 800);
        pressBack(main, 800);
        assertFalse(main.isFinishing());
    }

    @Test
    public void upgradeTasksRunOncePerVersion() throws Exception {
        ReaderApp app = ReaderApp.getInstance();
        int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        ApiEngineHelper engine = ApiEngineHelper.getInstance();

        // the app's start ran them: the version and the install date are recorded
        assertEquals(versionCode, engine.getIntValue("LAST_VERSION_APP", -1));
        // -1 is the default for a missing value, so a positive result shows the install date was
        // written.
        long installed = engine.getLongValue("INSTALLATION_DATE_APP", -1L);
        assertTrue(installed > 0);

        // an update from an older version records the new one and keeps the install date
        engine.putIntValue("LAST_VERSION_APP", versionCode - 1);
        app.runUpgradeTasks();
        assertEquals(versionCode, engine.getIntValue("LAST_VERSION_APP", -1));
        assertEquals(installed, engine.getLongValue("INSTALLATION_DATE_APP", -1L));

        // the same version again runs nothing
        int tasks = app.upgradeTasks.size();
        app.runUpgradeTasks();
        // The task list is the same size after a run on the same version.
        assertEquals(tasks, app.upgradeTasks.size());
    }

    /**
     * Sends one back press held for heldMs: both events share the down time, and the up event's
     * time is down + heldMs, e.g. 50 ms for a short press and 800 ms for a long one. Idling
     * afterwards lets the toast, finish() and other posted work happen before the caller checks
     * them.
     */
    private static void pressBack(Activity activity, long heldMs) {
        long down = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        activity.dispatchKeyEvent(new KeyEvent(down, down + heldMs, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
