package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.belrolia.reader.R;
import ru.belrolia.reader.activity.FeedActivity;

/**
 * Job 38 on a tablet: the older feed screen's side menu opens a feed page (FeedActivity.openFeedArticles),
 * and the photo feed's page lays its photos out as tiles (vlayout, jetified at build time).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w800dp-h1280dp-port-mdpi")
public class OlderFeedTest {

    private static final long LOAD_TIMEOUT_MS = 20_000;

    @Rule
    public final ServerForTests server = new ServerForTests();


    @Test
    public void thePhotoFeedOpensAsPhotoTilesOnATablet() throws Exception {
        FeedActivity feed = OlderScreensTest.openFeedScreen();
        // the user swipes the side menu open and taps the photo feed, which the screen shows in place of its tabs
        ((DrawerLayout) feed.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        View photoFeed = Screens.tappableShowing(feed.findViewById(R.id.nav_view), "Фото");
        assertNotNull("the side menu lists no photo feed", photoFeed);
        photoFeed.performClick();

        List<String> photoTitles = ServerForTests.titlesOf(server.json("/articles?issuer=rian&lists=photo"));
        assertTrue("no photo tile shown", LaunchDriver.runUntil(() -> !OlderScreensTest.texts(
                feed.getWindow().getDecorView(), R.id.item_tablet_photo_title_value_text_view).isEmpty(), LOAD_TIMEOUT_MS));
        List<String> tiles = OlderScreensTest.texts(feed.getWindow().getDecorView(), R.id.item_tablet_photo_title_value_text_view);
        assertEquals("the lead tile is the feed's first photo", photoTitles.get(0), tiles.get(0));
        assertTrue(photoTitles.containsAll(tiles));
        RecyclerView list = feed.findViewById(R.id.feed_news_list);
        assertTrue(list.getLayoutManager() instanceof VirtualLayoutManager);
    }
}
