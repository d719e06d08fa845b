/*
 * Builds the prefs stores directly over one AppPrefsProviderImpl and checks their defaults, how
 * values round-trip through the shared preferences file, and the values they derive. The rating
 * and feed stores take only the provider; the best and core stores also take a context provider,
 * and the core store additionally takes a starting font position and a boolean. A fresh instance,
 * or an edit made directly to the file, is seen by the next getter call.
 */
package ru.belrolia.riadata.settings.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.AppContextProviderImpl;
import com.ContextUtils;
import com.DefaultSharedPrefsNameProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import ru.belrolia.riadata.core.AppPrefsProviderImpl;
import ru.belrolia.riadata.core.di.internal.AppPrefsProvider;
import ru.belrolia.riadata.settings.consts.RiaFontSize;

/**
 * The rating and feed prefs stores as Koin wires them: over the app's shared preferences file
 * "simply_the_best" that AppPrefsProviderImpl opens with the application context.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPrefsStoresTest {
    private Application app;
    private AppPrefsProvider provider;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextUtils.initialize(app);
        provider = new AppPrefsProviderImpl(new AppContextProviderImpl(), new DefaultSharedPrefsNameProvider());
    }

    @Test
    public void ratingPrefsStartUnsetAndKeepWhatIsWrittenInTheSharedFile() {
        RiaRatingPrefsImpl prefs = new RiaRatingPrefsImpl(provider);
        assertEquals(0, prefs.getAppSessionCount());
        assertFalse(prefs.getNeedToShowRating());
        assertFalse(prefs.getDontShowRating());
        assertEquals(0, prefs.getAppLastVersionSaved());
        assertFalse(prefs.getDlg2Shown());

        prefs.setAppSessionCount(15);
        prefs.setNeedToShowRating(true);
        prefs.setDontShowRating(true);
        prefs.setAppLastVersionSaved(80);
        prefs.setDlg2Shown(true);

        // A second instance over the same provider reads back all five values, so none of them
        // lives only in the first object.
        RiaRatingPrefsImpl again = new RiaRatingPrefsImpl(provider);
        assertEquals(15, again.getAppSessionCount());
        assertTrue(again.getNeedToShowRating());
        assertTrue(again.getDontShowRating());
        assertEquals(80, again.getAppLastVersionSaved());
        assertTrue(again.getDlg2Shown());

        SharedPreferences file = app.getSharedPreferences("simply_the_best", Context.MODE_PRIVATE);
        // These two keys are checked by name, which pins the stored layout of the session counter
        // and the don't-show flag.
        assertEquals(15, file.getInt("rating_app_session_counter", 0));
        assertTrue(file.getBoolean("dont_show_rating_flg", false));
    }

    @Test
    public void mainFeedIsLatestOnlyInSortMode2AndTopStoriesOtherwise() {
        RiaFeedPrefsImpl prefs = new RiaFeedPrefsImpl(provider);
        // By default the menu mode is 1, which maps the main feed to top-stories, and the tutorial
        // marker is empty.
        assertEquals(1, prefs.getMenuMode());
        assertEquals("top-stories", prefs.getMainFeedId());
        assertEquals("", prefs.getShowFeedSortTutorial());

        // The main feed id is derived from the menu mode on each read: mode 2 gives latest, and
        // switching back to 1 gives top-stories again.
        prefs.setMenuMode(2);
        assertEquals(2, prefs.getMenuMode());
        assertEquals("latest", prefs.getMainFeedId());

        prefs.setMenuMode(1);
        assertEquals("top-stories", prefs.getMainFeedId());

        prefs.setShowFeedSortTutorial("shown");
        assertEquals("shown", new RiaFeedPrefsImpl(provider).getShowFeedSortTutorial());
    }

    @Test
    public void bestPrefsKeepPerChatAndPerArticleValuesApartAndDropACleanedDraft() {
        RiaBestPrefsImpl prefs = new RiaBestPrefsImpl(new AppContextProviderImpl(), provider);
        // An unset quiz result reads as -1 and unset complaint ids read as an empty string, so -1
        // marks a quiz with no stored result.
        assertEquals(-1, prefs.getQuizResult("q1"));
        assertEquals("", prefs.getChatComplainIds("room1"));

        // Values are kept per suffix: room1 and room2 hold separate complaint lists, and q2 still
        // reads -1 after q1 is set.
        prefs.setChatComplainIds("room1", "c1,c2");
        prefs.setChatComplainIds("room2", "c9");
        prefs.setQuizResult("q1", 3);
        prefs.setChatDraftMessageText("a1", "draft");
        assertEquals("c1,c2", prefs.getChatComplainIds("room1"));
        assertEquals("c9", prefs.getChatComplainIds("room2"));
        assertEquals(3, prefs.getQuizResult("q1"));
        assertEquals(-1, prefs.getQuizResult("q2"));
        assertEquals("draft", prefs.getChatDraftMessageText("a1"));

        // Cleaning removes the chat_message_text_a1 key instead of storing an empty string, while
        // the getter still returns an empty string.
        prefs.cleanChatDraftMessageText("a1");
        assertEquals("", prefs.getChatDraftMessageText("a1"));
        assertFalse(app.getSharedPreferences("simply_the_best", Context.MODE_PRIVATE).contains("chat_message_text_a1"));
    }

    @Test
    public void bestPrefsUiModeIsUnselectedUntilListOrCardsIsStoredAndShownOnlineIdsAccumulate() {
        RiaBestPrefsImpl prefs = new RiaBestPrefsImpl(new AppContextProviderImpl(), provider);
        assertFalse(prefs.isUiModeSelected());
        assertFalse(prefs.isListUiMode());

        SharedPreferences file = app.getSharedPreferences("simply_the_best", Context.MODE_PRIVATE);
        // ui_mode 2 counts as selected but not as list mode, and only 1 means list. The mode is
        // read from the file on each call.
        file.edit().putInt("ui_mode", 2).commit();
        assertTrue(prefs.isUiModeSelected());
        assertFalse(prefs.isListUiMode());
        file.edit().putInt("ui_mode", 1).commit();
        assertTrue(prefs.isListUiMode());

        // Ids accumulate rather than replace each other: after b1 and then b2 are added, both are
        // found, and an id that was never added is not.
        prefs.addShownOnlineBroadcastingId("b1");
        prefs.addShownOnlineBroadcastingId("b2");
        assertTrue(prefs.isShownOnlineBroadcastingId("b1"));
        assertTrue(prefs.isShownOnlineBroadcastingId("b2"));
        assertFalse(prefs.isShownOnlineBroadcastingId("b3"));
    }

    @Test
    public void fontPositionChoosesTheSizeClassAndTheTextScale() {
        // Font position 1 gives size class M and scales 16 to 18. Position 2 gives L and 20, and
        // position 0 gives S and leaves 16 unchanged.
        RiaCorePrefsImpl prefs = new RiaCorePrefsImpl(1.0f, true, new AppContextProviderImpl(), provider);
        assertEquals(RiaFontSize.M, prefs.getRiaFontSize());
        assertEquals(18f, prefs.getScaledFontSize(16), 0f);

        prefs.setRiaFont(2f);
        assertEquals(RiaFontSize.L, prefs.getRiaFontSize());
        assertEquals(20f, prefs.getScaledFontSize(16), 0f);

        prefs.setRiaFont(0f);
        assertEquals(RiaFontSize.S, prefs.getRiaFontSize());
        assertEquals(16f, prefs.getScaledFontSize(16), 0f);
    }

    @Test
    public void pushNotificationsFollowThePermissionUntilTheUserChooses() {
        RiaCorePrefsImpl prefs = new RiaCorePrefsImpl(1.0f, true, new AppContextProviderImpl(), provider);
        // With no explicit choice and POST_NOTIFICATIONS not yet granted, pushes read as disabled.
        // Granting the permission alone turns them on.
        assertFalse(prefs.isPushNotificationsEnabled());

        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        assertTrue(prefs.isPushNotificationsEnabled());

        // An explicit false then takes precedence over the granted permission.
        prefs.setPushNotificationsEnabled(false);
        assertFalse(prefs.isPushNotificationsEnabled());
    }
}
