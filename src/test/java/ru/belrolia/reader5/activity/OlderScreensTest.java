package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.AppState;
import ru.belrolia.reader.activity.FeedActivity;

/**
 * Job 38: the older set of screens, each opened from the starter that the code has for it, on the
 * server stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class OlderScreensTest {

    private static final long LOAD_TIMEOUT_MS = 20_000;

    private final ServerForTests server = new ServerForTests();

    @Before
    public void pointAppAtServer() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        LaunchDriver.destroyAll();
        server.stop();
        AppState.isExit = false;
    }

    static void dump(android.view.View v, String ind) {
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? safeName(v) : "";
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
        }
    }

    static String safeName(android.view.View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); }
    }

    @Test
    public void olderSplashLoadsTheHandshakeAndOpensTheFeedScreen() throws Exception {
        // as com/NotificationOpenHandler starts it
        Intent splash = new Intent(LaunchDriver.app(), com.SplashActivity2.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        LaunchDriver.start(splash);
        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the older splash opened nothing", next);
        assertEquals(FeedActivity.class.getName(), next.getComponent().getClassName());
        Activity feed = LaunchDriver.start(next).get();
        LaunchDriver.runUntil(() -> false, 3000);
        LaunchDriver.savePng(feed, new java.io.File("target/screens/older-feed.png"));
        dump(feed.getWindow().getDecorView(), "");
    }
}
