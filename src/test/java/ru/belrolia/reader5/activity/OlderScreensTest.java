package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.AppState;
import ru.belrolia.reader.R;
import ru.belrolia.reader.activity.ArticlesActivity;
import ru.belrolia.reader.activity.FavoritesActivity;
import ru.belrolia.reader.activity.FeedActivity;
import ru.belrolia.reader.activity.SearchActivity;
import ru.belrolia.reader.activity.SettingsActivity;
import ru.belrolia.reader4.event.feed.OpenArticles;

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

    /** The older splash started as com/NotificationOpenHandler starts it, then the feed screen it opens. */
    private FeedActivity openFeedScreen() throws Exception {
        Intent splash = new Intent(LaunchDriver.app(), com.SplashActivity2.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        LaunchDriver.start(splash);
        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the older splash opened nothing", next);
        assertEquals(FeedActivity.class.getName(), next.getComponent().getClassName());
        FeedActivity feed = (FeedActivity) LaunchDriver.start(next).get();
        assertTrue("no article of the server's feed shown",
                LaunchDriver.runUntil(() -> !texts(feed.getWindow().getDecorView(), R.id.item_news_title_text_view).isEmpty(), LOAD_TIMEOUT_MS));
        return feed;
    }

    /** The texts of the shown views with this id. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView && root.isShown() && ((TextView) root).length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    private AppCompatActivity startNext(Class<? extends Activity> expected) throws Exception {
        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull(expected.getSimpleName() + " was not started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return (AppCompatActivity) LaunchDriver.start(next).get();
    }

    @Test
    public void olderSplashOpensTheFeedScreenOnTheServersFeed() throws Exception {
        openFeedScreen();
    }

    @Test
    public void feedScreenMenuOpensSearchFavouritesAndSettings() throws Exception {
        FeedActivity feed = openFeedScreen();
        shadowOf(feed).clickMenuItem(R.id.menu_action_search);
        assertNotNull(((SearchActivity) startNext(SearchActivity.class)).searchView);
        shadowOf(feed).clickMenuItem(R.id.menu_action_favorites);
        AppCompatActivity favourites = startNext(FavoritesActivity.class);
        assertTrue(LaunchDriver.runUntil(() -> !favourites.getSupportFragmentManager().getFragments().isEmpty(), LOAD_TIMEOUT_MS));
        shadowOf(feed).clickMenuItem(R.id.menu_action_settings);
        AppCompatActivity settings = startNext(SettingsActivity.class);
        assertTrue(LaunchDriver.runUntil(() -> !settings.getSupportFragmentManager().getFragments().isEmpty(), LOAD_TIMEOUT_MS));
    }

    @Test
    public void anArticleTappedInTheFeedOpensTheArticlesScreen() throws Exception {
        FeedActivity feed = openFeedScreen();
        // the user swipes to the second tab, the world feed, and taps its article
        ((androidx.viewpager.widget.ViewPager) feed.findViewById(R.id.ui_news_root_viewpager)).setCurrentItem(1, false);
        assertTrue(LaunchDriver.runUntil(() -> texts(feed.getWindow().getDecorView(), R.id.item_news_title_text_view).size() == 1, LOAD_TIMEOUT_MS));
        String title = texts(feed.getWindow().getDecorView(), R.id.item_news_title_text_view).get(0);
        new OpenArticles("1003").post();
        Activity articles = startNext(ArticlesActivity.class);
        assertTrue("the article's title is not shown", LaunchDriver.runUntil(
                () -> texts(articles.getWindow().getDecorView(), R.id.item_article_image_title_value_text_view).contains(title), LOAD_TIMEOUT_MS));
        assertTrue(texts(articles.getWindow().getDecorView(), R.id.item_article_html_value_text_view).size() > 0);
    }
}
