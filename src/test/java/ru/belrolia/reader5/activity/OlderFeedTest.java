package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
import ru.belrolia.reader4.event.feed.ShowNewsPageFragment;

/**
 * Job 38 on a tablet: the older feed screen opens a feed page (FeedActivity.openFeedArticles), and
 * the photo feed's page lays its photos out as tiles (vlayout, jetified at build time).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w800dp-h1280dp-port-mdpi")
public class OlderFeedTest {

    private static final long LOAD_TIMEOUT_MS = 20_000;

    @Rule
    public final ServerForTests server = new ServerForTests();


    @Test
    public void thePhotoFeedOpensAsPhotoTilesOnATablet() throws Exception {
        // the older splash with a feed named, as a push opens it, hands the feed on to FeedActivity
        Intent splash = new Intent(LaunchDriver.app(), com.SplashActivity2.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("feed_id", "photolents");
        LaunchDriver.start(splash);
        Intent next = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the older splash opened nothing", next);
        assertEquals(FeedActivity.class.getName(), next.getComponent().getClassName());
        FeedActivity feed = (FeedActivity) LaunchDriver.start(next).get();

        assertTrue("the feed screen showed no feed tabs", LaunchDriver.runUntil(() ->
                feed.getSupportFragmentManager().findFragmentByTag(com.NewsTabsFragment.class.getName()) != null, LOAD_TIMEOUT_MS));
        // the older menu's feed item asks for the feed page of the intent's feed
        new ShowNewsPageFragment().post();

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
