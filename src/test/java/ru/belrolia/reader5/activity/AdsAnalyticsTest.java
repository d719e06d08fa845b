package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import ru.belrolia.reader.R;
import ru.belrolia.reader.activity.FeedActivity;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader4.data.NativeAdsWrapper;
import ru.belrolia.reader4.holder.article.RelapItemHolder;
import ru.belrolia.reader4.relap.RelapWrap;
import ru.belrolia.reader5.adapter.ListOfArticlesAdapter;
import ru.belrolia.reader5.fragment.ListOfArticlesFragment;
import ru.belrolia.reader5.holder.news.AdsHolder;
import ru.belrolia.reader5.adapter.BestArticlePagerAdapter;

/**
 * Ads, analytics and recommendations as the app runs them on the server stand-in: the feed's native ad slots when no ad
 * loads, what an opened article records and sends (its read mark, the hit to the handshake's
 * counter), and the article the pager goes on to: the one the handshake's recommender gives; in the
 * older article screen, the recommendation rows of the Relap service's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AdsAnalyticsTest {

    private static final long LOAD_TIMEOUT_MS = 20_000;

    @Rule
    public final ServerForTests server = new ServerForTests();

    @Test
    public void withAdsOnTheFeedShowsWholeWhenNoAdLoads() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        ListOfArticlesFragment list = FeedLists.mainList(main);
        List<String> expected = new ArrayList<>(ServerForTests.titlesOf(server.json("/articles?issuer=rian&lists=main")));
        // on a phone the first page fits the screen, so the list asks for the next one at once
        expected.addAll(ServerForTests.titlesOf(server.json("/articles?issuer=rian&lists=main&offset=" + expected.size())));
        assertTrue(LaunchDriver.runUntil(() -> FeedLists.titles(list).size() >= expected.size(), LOAD_TIMEOUT_MS));

        ListOfArticlesAdapter adapter = list.getListAdapter();
        List<Integer> slots = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof NativeAdsWrapper) slots.add(i);
        }
        // an ad slot after every five articles; each asks the ad network, which has no ad
        assertEquals((expected.size() - 1) / 5, slots.size());
        for (int slot : slots) {
            View row = FeedLists.holderAt(list, slot).itemView;
            assertTrue(FeedLists.holderAt(list, slot) instanceof AdsHolder);
            assertEquals(View.VISIBLE, row.findViewById(R.id.vertical_ads_card_stub_ad_container).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.vertical_ads_card_install_ad_container).getVisibility());
        }
        // every article is still there, in the server's order
        assertEquals(expected, FeedLists.titles(list));
    }

    @Test
    public void openingAnArticleMarksItReadAndItsHitGoesToTheHandshakesCounter() throws Exception {
        // the handshake's analytics counter, kept on this machine
        BlockingQueue<String> hits = new LinkedBlockingQueue<>();
        HttpServer counter = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        counter.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        counter.start();
        try {
            Path data = server.serveDataCopy();
            JsonObject hs = JsonParser.parseString(Files.readString(data.resolve("handshake.json"))).getAsJsonObject();
            hs.getAsJsonObject("sources").addProperty("analyticsCounter",
                    "http://127.0.0.1:" + counter.getAddress().getPort() + "/counter");
            Files.writeString(data.resolve("handshake.json"), hs.toString());
            server.stop();
            server.start();

            FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
            ListOfArticlesFragment list = FeedLists.mainList(main);
            JsonObject first = server.json("/articles?issuer=rian&lists=main").getAsJsonArray("articles").get(1).getAsJsonObject();
            String id = first.get("id").getAsString();
            String title = first.get("title").getAsString();
            assertTrue(LaunchDriver.runUntil(() -> FeedLists.titles(list).contains(title), LOAD_TIMEOUT_MS));
            FeedLists.holderAt(list, FeedLists.positionOf(list, title)).itemView.performClick();
            Intent open = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
            assertNotNull("the tap opened nothing", open);
            // the open is recorded: the article counts as read from now on
            assertTrue(ApiEngineHelper.getInstance().isOpenedArticle(LaunchDriver.app(), id.toLowerCase()));

            // the article screen, opened, sends its page's hit to the handshake's counter on this machine
            // (the pager's next-article placeholder animates forever: frames come only when the test lets them)
            org.robolectric.shadows.ShadowChoreographer.setPaused(true);
            LaunchDriver.start(open);
            LaunchDriver.runUntil(() -> !hits.isEmpty(), LOAD_TIMEOUT_MS);
            String hit = hits.poll(5, TimeUnit.SECONDS);
            assertNotNull("no hit reached the counter", hit);
            assertTrue(hit, hit.startsWith("/counter?"));
            assertTrue(hit, hit.contains(java.net.URLEncoder.encode(id, "UTF-8")));
        } finally {
            counter.stop(0);
        }
    }

    @Test
    public void theArticleAfterOneOpenedFromTheFeedIsTheRecommendersChoice() throws Exception {
        // an article of the economy rubric: the recommender gives the other economy article, which
        // is not the article that follows it in the feed
        String id = server.json("/articles?issuer=rian&lists=economy").getAsJsonArray("articles").get(0).getAsJsonObject().get("id").getAsString();
        String recommended = server.json("/recommender/recs?issuer=rian&article_id=" + id).getAsJsonArray("recs")
                .get(0).getAsJsonObject().get("id").getAsString();
        List<String> feed = new ArrayList<>();
        for (JsonElement a : server.json("/articles?issuer=rian&lists=main").getAsJsonArray("articles")) {
            feed.add(a.getAsJsonObject().get("id").getAsString());
        }
        assertNotEquals(feed.get(feed.indexOf(id) + 1), recommended);
        String title = server.json("/articles?issuer=rian&id=" + recommended).getAsJsonArray("articles").get(0)
                .getAsJsonObject().get("title").getAsString();

        // the pager's next-article placeholder animates forever: frames come only when the test lets them
        ShadowChoreographer.setPaused(true);
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        BestArticlesActivity article = FeedLists.openFromFeed(main, id);
        // read to the end, which frees the pager, and go on to the next article
        RecyclerView body = Screens.bodyOf(article);
        body.scrollToPosition(body.getAdapter().getItemCount() - 1);
        Screens.frame();
        body.scrollBy(0, 10_000);
        ViewPager2 pager = article.findViewById(R.id.viewPager2);
        assertTrue(pager.isUserInputEnabled());
        pager.setCurrentItem(1);

        BestArticlePagerAdapter pages = article.getArticlePagerAdapter();
        assertTrue("no next article", LaunchDriver.runUntil(() -> pages.getArticleByIndex(1) instanceof ArticleFull, LOAD_TIMEOUT_MS));
        assertEquals(recommended, ((ArticleFull) pages.getArticleByIndex(1)).getId());
        assertTrue("the recommended article isn't shown", LaunchDriver.runUntil(() -> {
            for (RecyclerView list : Screens.shownBodies(article)) {
                if (Screens.texts(list).contains(title)) return pager.getCurrentItem() == 1;
            }
            return false;
        }, LOAD_TIMEOUT_MS));
    }

    @Test
    public void anArticleReadToItsRecommendationsReportsTheBlocksViewOnce() throws Exception {
        // article 1010 ends in the recommendation block; the service gives the articles sharing its rubrics
        JsonObject page = server.json("/articles?issuer=rian&id=1010").getAsJsonArray("articles").get(0).getAsJsonObject();
        String title = page.get("title").getAsString();
        int limit = server.json("/handshake").getAsJsonObject("extra").getAsJsonObject("relap").get("limit").getAsInt();
        List<String> expected = new ArrayList<>();
        for (JsonElement e : server.http("POST", "/relap/recommendations", "{\"url\":\"" + page.get("url").getAsString() + "\",\"limit\":" + limit + "}")
                .getAsJsonObject().getAsJsonArray("items")) {
            expected.add(e.getAsJsonObject().get("title").getAsString());
        }
        assertTrue(expected.size() > 2);

        FeedActivity feed = OlderScreensTest.openFeedScreen();
        // the user swipes to the fourth tab, society, and reads the article down to its recommendations, twice
        OlderScreensTest.swipeToTabShowing(feed, 3, title);
        for (int read = 0; read < 2; read++) {
            Activity articles = OlderScreensTest.tapArticle(feed, title, "1010");
            List<RelapItemHolder> rows = new ArrayList<>();
            assertTrue("the recommendations are not shown", LaunchDriver.runUntil(() -> {
                OlderScreensTest.scrollLists(articles.getWindow().getDecorView());
                rows.clear();
                relapRows(articles.getWindow().getDecorView(), rows);
                rows.sort(Comparator.comparingInt(RelapItemHolder::getBindingAdapterPosition));
                List<String> shown = new ArrayList<>();
                for (RelapItemHolder row : rows) shown.add(((TextView) row.itemView.findViewById(R.id.item_body_relap_description_text_view)).getText().toString());
                return shown.equals(expected);
            }, LOAD_TIMEOUT_MS));
            // only the last row closes the block with its padding
            for (RelapItemHolder row : rows) {
                assertEquals(row == rows.get(rows.size() - 1) ? View.VISIBLE : View.GONE,
                        row.itemView.findViewById(R.id.item_body_relap_bottom_padding_view).getVisibility());
            }
        }
        // the block's view reached the service once: read again, RelapWrap had it as sent
        assertTrue("the block's view was not sent", LaunchDriver.runUntil(() -> !viewedPages().isEmpty(), LOAD_TIMEOUT_MS));
        assertEquals(List.of(page.get("url").getAsString()), viewedPages());
    }

    @Test
    public void aHandshakeAskingNoAdBlocksStillGetsTheRecommendations() throws Exception {
        Path data = server.serveDataCopy();
        JsonObject hs = JsonParser.parseString(Files.readString(data.resolve("handshake.json"))).getAsJsonObject();
        hs.getAsJsonObject("extra").getAsJsonObject("relap").addProperty("advBlocksCount", 0);
        Files.writeString(data.resolve("handshake.json"), hs.toString());
        server.stop();
        server.start();
        // a new process holds neither an earlier app's relap settings nor its recommendations
        freshRelap();
        String title = server.json("/articles?issuer=rian&id=1010").getAsJsonArray("articles").get(0)
                .getAsJsonObject().get("title").getAsString();

        FeedActivity feed = OlderScreensTest.openFeedScreen();
        OlderScreensTest.swipeToTabShowing(feed, 3, title);
        Activity articles = OlderScreensTest.tapArticle(feed, title, "1010");
        List<RelapItemHolder> rows = new ArrayList<>();
        try {
            assertTrue("the recommendations are not shown", LaunchDriver.runUntil(() -> {
                OlderScreensTest.scrollLists(articles.getWindow().getDecorView());
                rows.clear();
                relapRows(articles.getWindow().getDecorView(), rows);
                return !rows.isEmpty();
            }, LOAD_TIMEOUT_MS));
        } finally {
            // nor does the next test's app have this one's recommendations or sent events
            freshRelap();
        }
    }

    private static void freshRelap() throws ReflectiveOperationException {
        LaunchDriver.clearStatic(RelapWrap.class, "weakRelapInfo");
        java.lang.reflect.Field cache = RelapWrap.class.getDeclaredField("cacheRecommended");
        cache.setAccessible(true);
        ((android.util.SparseArray<?>) cache.get(null)).clear();
        RelapWrap.clear();
    }

    /** The pages whose recommendation block's view the Relap stand-in was sent, in order. */
    private List<String> viewedPages() {
        List<String> pages = new ArrayList<>();
        try {
            for (JsonElement e : server.json("/relap/events").getAsJsonArray("events")) {
                if ("view".equals(e.getAsJsonObject().get("event").getAsString())) pages.add(e.getAsJsonObject().get("url").getAsString());
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return pages;
    }

    private static void relapRows(View root, List<RelapItemHolder> rows) {
        if (root instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) root).getChildCount(); i++) {
                RecyclerView.ViewHolder holder = ((RecyclerView) root).getChildViewHolder(((RecyclerView) root).getChildAt(i));
                if (holder instanceof RelapItemHolder) rows.add((RelapItemHolder) holder);
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) relapRows(((ViewGroup) root).getChildAt(i), rows);
        }
    }
}
