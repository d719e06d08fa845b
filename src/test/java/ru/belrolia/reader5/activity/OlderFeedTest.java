/*
 * Runs on a tablet-sized configuration, starting from the feed screen that
 * OlderScreensTest.openFeedScreen reaches through the older splash. openFromSideMenu opens the
 * drawer and taps a feed by its label, which swaps the screen's tabs for that feed's list.
 * Expected titles and ids come from the ServerForTests rule's JSON for the same list, so the
 * checks follow whatever the server serves. LaunchDriver.runUntil polls until the shown texts
 * match, and Screens.startNext builds the activity that a tap started.
 */
package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.belrolia.reader.R;
import ru.belrolia.reader.activity.ArticlesActivity;
import ru.belrolia.reader.activity.FeedActivity;
import ru.belrolia.reader4.data.hs.Feed;

/**
 * On a tablet: the older feed screen's side menu opens a feed page (FeedActivity.openFeedArticles),
 * the photo feed's page lays its photos out as tiles (vlayout, jetified at build time), and a feed page's
 * tapped row opens its article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w800dp-h1280dp-port-mdpi")
public class OlderFeedTest {

    /**
     * Upper bound, in milliseconds, for each runUntil wait in this class.
     */
    private static final long LOAD_TIMEOUT_MS = 20_000;

    @Rule
    public final ServerForTests server = new ServerForTests();


    @Test
    public void thePhotoFeedOpensAsPhotoTilesOnATablet() throws Exception {
        // The returned feed screen already shows article rows, so the menu tap below acts on a
        // fully loaded screen.
        FeedActivity feed = OlderScreensTest.openFeedScreen();
        openFromSideMenu(feed, "Фото");

        // The titles are read from the same server list the photo feed uses, in the order the
        // server gives them.
        List<String> photoTitles = ServerForTests.titlesOf(server.json("/articles?issuer=rian&lists=photo"));
        assertTrue("no photo tile shown", LaunchDriver.runUntil(() -> !OlderScreensTest.texts(
                feed.getWindow().getDecorView(), R.id.item_tablet_photo_title_value_text_view).isEmpty(), LOAD_TIMEOUT_MS));
        // OlderScreensTest.texts walks the view tree depth first, so tiles.get(0) is the first
        // shown tile in view order.
        List<String> tiles = OlderScreensTest.texts(feed.getWindow().getDecorView(), R.id.item_tablet_photo_title_value_text_view);
        assertEquals("the lead tile is the feed's first photo", photoTitles.get(0), tiles.get(0));
        // This proves every shown tile belongs to the photo list; it does not require every photo
        // to have a tile.
        assertTrue(photoTitles.containsAll(tiles));
        RecyclerView list = feed.findViewById(R.id.feed_news_list);
        // The tiles come from a VirtualLayoutManager on the feed list, not from the plain list
        // layout.
        assertTrue(list.getLayoutManager() instanceof VirtualLayoutManager);
    }

    @Test
    public void aRowOfAFeedOpenedFromTheSideMenuOpensItsArticle() throws Exception {
        FeedActivity feed = OlderScreensTest.openFeedScreen();
        openFromSideMenu(feed, "Наука");
        // The first article of the science list supplies both the title to tap and the id the
        // article screen must receive.
        JsonObject first = server.json("/articles?issuer=rian&lists=science").getAsJsonArray("articles").get(0).getAsJsonObject();
        String title = first.get("title").getAsString();
        View screen = feed.getWindow().getDecorView();
        // getFeedFragment() being null is the sign the tabs were replaced, and the title check
        // confirms that the science list is what now shows.
        assertTrue("the science feed is not shown in place of the tabs", LaunchDriver.runUntil(() -> feed.getFeedFragment() == null
                && OlderScreensTest.texts(screen, R.id.item_news_title_text_view).contains(title), LOAD_TIMEOUT_MS));
        Screens.tappableShowing(screen, title).performClick();
        Activity articles = Screens.startNext(ArticlesActivity.class);
        assertEquals(first.get("id").getAsString(), articles.getIntent().getStringExtra("ArticleId"));
        // The feed passed along with the article is the science feed, the one the row was tapped
        // in, not a tab's feed.
        assertEquals("science", ((Feed) articles.getIntent().getSerializableExtra("feed")).getId());
        assertTrue("the article's title is not shown", LaunchDriver.runUntil(() -> OlderScreensTest.texts(
                articles.getWindow().getDecorView(), R.id.item_article_image_title_value_text_view).contains(title), LOAD_TIMEOUT_MS));
        // startNext already took the articles intent from the queue, so any further intent here
        // would be a second launch from the one tap.
        assertNull("a second screen started", shadowOf(LaunchDriver.app()).getNextStartedActivity());
    }

    @Test
    public void aFeedOpenedFromTheSideMenuStaysWhenTheScreenComesBack() throws Exception {
        FeedActivity feed = OlderScreensTest.openFeedScreen();
        openFromSideMenu(feed, "Наука");
        String title = ServerForTests.titlesOf(server.json("/articles?issuer=rian&lists=science")).get(0);
        View screen = feed.getWindow().getDecorView();
        assertTrue("the science feed is not shown", LaunchDriver.runUntil(() -> feed.getFeedFragment() == null
                && OlderScreensTest.texts(screen, R.id.item_news_title_text_view).contains(title), LOAD_TIMEOUT_MS));
        // the user leaves the screen (an article, another app) and comes back to it
        LaunchDriver.controllerOf(feed).pause().stop().restart().resume();
        // The result is ignored on purpose: this waits up to 2 seconds in case the tabs come back,
        // and the assert below checks that they did not.
        LaunchDriver.runUntil(() -> feed.getFeedFragment() != null, 2_000);
        assertNull("the tabs took the science feed's place", feed.getFeedFragment());
        assertTrue(OlderScreensTest.texts(screen, R.id.item_news_title_text_view).contains(title));
    }

    /** The user swipes the side menu open and taps the feed, which the screen shows in place of its tabs. */
    private static void openFromSideMenu(FeedActivity feed, String title) {
        ((DrawerLayout) feed.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The item is looked up only inside the navigation view, so a same-named label elsewhere
        // on the screen cannot match.
        View item = Screens.tappableShowing(feed.findViewById(R.id.nav_view), title);
        assertNotNull("the side menu lists no " + title, item);
        item.performClick();
    }
}
