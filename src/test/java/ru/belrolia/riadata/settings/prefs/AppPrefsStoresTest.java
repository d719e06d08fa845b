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
import org.robolectric.annotation.Config;

import ru.belrolia.riadata.core.AppPrefsProviderImpl;
import ru.belrolia.riadata.core.di.internal.AppPrefsProvider;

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

        RiaRatingPrefsImpl again = new RiaRatingPrefsImpl(provider);
        assertEquals(15, again.getAppSessionCount());
        assertTrue(again.getNeedToShowRating());
        assertTrue(again.getDontShowRating());
        assertEquals(80, again.getAppLastVersionSaved());
        assertTrue(again.getDlg2Shown());

        SharedPreferences file = app.getSharedPreferences("simply_the_best", Context.MODE_PRIVATE);
        assertEquals(15, file.getInt("rating_app_session_counter", 0));
        assertTrue(file.getBoolean("dont_show_rating_flg", false));
    }

    @Test
    public void mainFeedIsLatestOnlyInSortMode2AndTopStoriesOtherwise() {
        RiaFeedPrefsImpl prefs = new RiaFeedPrefsImpl(provider);
        assertEquals(1, prefs.getMenuMode());
        assertEquals("top-stories", prefs.getMainFeedId());
        assertEquals("", prefs.getShowFeedSortTutorial());

        prefs.setMenuMode(2);
        assertEquals(2, prefs.getMenuMode());
        assertEquals("latest", prefs.getMainFeedId());

        prefs.setMenuMode(1);
        assertEquals("top-stories", prefs.getMainFeedId());

        prefs.setShowFeedSortTutorial("shown");
        assertEquals("shown", new RiaFeedPrefsImpl(provider).getShowFeedSortTutorial());
    }
}
