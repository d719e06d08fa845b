/*
 * Exercises the app's news feed end to end under Robolectric. Most tests open the main screen
 * through LaunchDriver, pick a tab or a catalog row, find the resumed list page of one feed, and
 * wait until its adapter holds the titles the ServerForTests rule serves for that list. Tests that
 * need other data first take a copy of the served data, rewrite handshake.json or articles.json
 * with Gson, and restart the server before the app launches. The last test instead checks ad
 * insertion directly on 32 plain articles, with no screen at all. TagsRepository keeps pinned tags
 * in a static collection, so tearDown empties it after each test.
 */
package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.belrolia.reader5.activity.Screens.lastShown;
import static ru.belrolia.reader5.activity.Screens.select;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.TagsRepository;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.NativeAdsWrapper;
import ru.belrolia.reader4.data.article.NewsHorizontalBlockItem;
import ru.belrolia.reader4.data.article.PinsFeedItem;
import ru.belrolia.reader4.data.article.TagItem;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader5.adapter.ListOfArticlesAdapter;
import ru.belrolia.reader5.fragment.CatalogFragment;
import ru.belrolia.reader5.fragment.ListOfArticlesFragment;
import ru.belrolia.reader5.holder.news.ListOfArticlesHorzBlockHolder;
import ru.belrolia.reader5.holder.news.NewsPinnedTagsHolder;
import ru.belrolia.reader5.repository.news.NewsImpl;
import ru.belrolia.reader5.settings.BestPrefHelperKt;
import ru.belrolia.reader5.ui.fragment.PagerArticlesFragment;
import ru.belrolia.riadata.core.model.IArticle;

/**
 * The feed on the server stand-in's data, through the main screen as the app opens it: the feed
 * tab, the media tab and a rubric of the catalog; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class FeedTest {

    /**
     * Upper bound, in wall-clock milliseconds, for every runUntil and nextStartedActivity wait
     * here. Each poll idles the main looper for 50 ms and then sleeps 50 ms, so 20 s allows about
     * 200 polls for background loading to finish.
     */
    private static final long LOAD_TIMEOUT_MS = 20_000;

    /**
     * JUnit builds a new FeedTest instance for each test, so each test gets its own server field.
     * Tests that stop and start it mid-test do so on that instance only.
     */
    @Rule
    public final ServerForTests server = new ServerForTests();

    @After
    public void tearDown() {
        // The pinned-tags collection is static and outlives the test. Without this, the tag pinned
        // by the horizontal-block test would still be pinned when later tests open the main feed.
        TagsRepository.pinnedTagsCollection.getTags().clear();
    }

    @Test
    public void feedTabShowsTheServersArticlesInOrderAndLoadsTheNextPage() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        // The feed tab is the first one shown, so no select call is needed before looking for the
        // main-list page.
        ListOfArticlesFragment list = shownList(main, "main-list");

        // The first page as the server itself returns it, at offset 0, read directly from the
        // server rather than through the app.
        List<String> firstPage = ServerForTests.titlesOf(serverPage("main", 0));
        // startsWith rather than equals, because the list may already hold more than the first
        // page by the time it is checked.
        assertTrue(LaunchDriver.runUntil(() -> FeedLists.startsWith(list, firstPage), LOAD_TIMEOUT_MS));

        // the last row asks for the next page (on a phone the first page fits the screen, so it may
        // have asked already); the list then holds both pages in the server's order
        RecyclerView recycler = list.requireView().findViewById(R.id.recyclerView);
        // Scrolling to the last adapter position makes the recycler bind the last row.
        recycler.scrollToPosition(list.getListAdapter().getItemCount() - 1);
        List<String> twoPages = new ArrayList<>(firstPage);
        // The second page starts where the first ends. If the first page has 20 titles, this asks
        // for offset=20 and appends those titles after the first 20.
        twoPages.addAll(ServerForTests.titlesOf(serverPage("main", firstPage.size())));
        // Passes only once both pages sit at the head of the list in the server's order, not
        // merely somewhere in it.
        assertTrue("no next page", LaunchDriver.runUntil(() -> FeedLists.startsWith(list, twoPages), LOAD_TIMEOUT_MS));
    }

    @Test
    public void mediaTabShowsThePhotolentsFeed() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        // Switches to the media page. The newest shown fragment is then expected to be a pager.
        select(main, R.id.page_media);

        Fragment pager = lastShown(main);
        assertTrue(pager instanceof PagerArticlesFragment);
        // The list page is identified by the feed id "photolents", while the server query below
        // uses the list name "photo".
        ListOfArticlesFragment list = shownList(main, "photolents");
        List<String> expected = ServerForTests.titlesOf(serverPage("photo", 0));
        // Waiting for at least as many rows and then comparing exactly makes an extra, missing or
        // reordered title fail the next assertion.
        assertTrue(LaunchDriver.runUntil(() -> FeedLists.titles(list).size() >= expected.size(), LOAD_TIMEOUT_MS));
        assertEquals(expected, FeedLists.titles(list));
    }

    @Test
    public void aRubricTapOpensThatRubricsFeed() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        select(main, R.id.page_catalog);
        assertTrue(lastShown(main) instanceof CatalogFragment);

        // A one-element array, because the lambda cannot assign a local variable. The condition
        // both searches for the row and keeps the view it found.
        View[] rubric = new View[1];
        assertTrue("no rubric row", LaunchDriver.runUntil(
                () -> (rubric[0] = findTagged(lastShown(main).requireView(), "politics")) != null, LOAD_TIMEOUT_MS));
        rubric[0].performClick();
        // Runs the main looper's pending work so the fragment change caused by the click has taken
        // place before lastShown is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(lastShown(main) instanceof PagerArticlesFragment);
        ListOfArticlesFragment list = shownList(main, "politics");
        List<String> expected = ServerForTests.titlesOf(serverPage("politics", 0));
        assertTrue(LaunchDriver.runUntil(() -> FeedLists.titles(list).size() >= expected.size(), LOAD_TIMEOUT_MS));
        assertEquals(expected, FeedLists.titles(list));
    }

    @Test
    public void aCatalogOfTheRadioAloneShowsTheRadio() throws Exception {
        // the handshake's catalog has no rubrics and no multimedia, only the radio row
        Path data = server.serveDataCopy();
        // The handshake is edited on the copy the server serves, not on the test's own data files.
        JsonObject hs = readJson(data.resolve("handshake.json")).getAsJsonObject();
        for (JsonElement section : hs.getAsJsonArray("sections")) {
            // Every section other than radio loses its catalog key, so only the radio section can
            // contribute a catalog row.
            if (!"radio".equals(section.getAsJsonObject().get("id").getAsString())) {
                section.getAsJsonObject().remove("catalog");
            }
        }
        Files.writeString(data.resolve("handshake.json"), hs.toString());
        // A stop and start so the edited handshake is what the server returns when the app
        // launches below.
        server.stop();
        server.start();

        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        select(main, R.id.page_catalog);
        assertTrue(lastShown(main) instanceof CatalogFragment);
        assertTrue("no radio row", LaunchDriver.runUntil(
                () -> findTagged(lastShown(main).requireView(), "radio-live") != null, LOAD_TIMEOUT_MS));
    }

    @Test
    public void theCatalogsMultimediaGridCardsAreThreeByTwo() throws Exception {
        // the multimedia section with three feeds: the first two in the grid's columns, the last one wide
        Path data = server.serveDataCopy();
        JsonObject hs = readJson(data.resolve("handshake.json")).getAsJsonObject();
        for (JsonElement section : hs.getAsJsonArray("sections")) {
            if ("multimedia".equals(section.getAsJsonObject().get("id").getAsString())) {
                JsonArray feeds = section.getAsJsonObject().getAsJsonArray("feeds");
                for (String id : new String[] {"video", "infografika"}) {
                    // deepCopy is needed because addProperty would otherwise rename the first feed
                    // itself. Each copy is appended under a new id, so the section ends with three
                    // feeds.
                    JsonObject feed = feeds.get(0).getAsJsonObject().deepCopy();
                    feed.addProperty("id", id);
                    feeds.add(feed);
                }
            }
        }
        Files.writeString(data.resolve("handshake.json"), hs.toString());
        server.stop();
        server.start();

        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        select(main, R.id.page_catalog);
        View[] card = new View[1];
        assertTrue("no grid card", LaunchDriver.runUntil(
                () -> (card[0] = findTagged(lastShown(main).requireView(), "photolents")) != null, LOAD_TIMEOUT_MS));
        // One more idle after the card is found, so its measure and layout have run before its
        // size is read.
        shadowOf(Looper.getMainLooper()).idle();
        // the grid card's picture is 3:2 at its column's width
        assertTrue(card[0].getWidth() > 0);
        // The height must be the width divided by 1.5, within one pixel. For example, a card 600
        // px wide must be between 399 and 401 px high.
        assertEquals(card[0].getWidth() / 1.5, card[0].getHeight(), 1.0);
    }

    @Test
    public void aFailedLoadShowsTheRetryViewAndRetryLoads() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        select(main, R.id.page_catalog);
        View[] rubric = new View[1];
        assertTrue("no rubric row", LaunchDriver.runUntil(
                () -> (rubric[0] = findTagged(lastShown(main).requireView(), "world")) != null, LOAD_TIMEOUT_MS));

        // a rubric never loaded before, opened with the server gone: nothing to show but the retry view
        server.stop();
        // The server is already stopped here, so the load this click starts cannot succeed.
        rubric[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListOfArticlesFragment list = shownList(main, "world");
        View retry = list.requireView().findViewById(R.id.articlesListRepeat);
        assertTrue("no retry view", LaunchDriver.runUntil(() -> retry.getVisibility() == View.VISIBLE, LOAD_TIMEOUT_MS));
        // The rubric was never loaded before, so there are no rows to fall back on.
        assertTrue(FeedLists.titles(list).isEmpty());

        // The server must be back before the retry tap, or the retry would fail the same way.
        server.start();
        retry.performClick();
        List<String> expected = ServerForTests.titlesOf(serverPage("world", 0));
        assertTrue(LaunchDriver.runUntil(() -> FeedLists.titles(list).size() >= expected.size(), LOAD_TIMEOUT_MS));
        assertEquals(expected, FeedLists.titles(list));
        // After a successful retry, the retry view is hidden again.
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void aFeedItemsTapOpensTheArticleScreenOnThatArticleOfTheFeed() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        ListOfArticlesFragment list = shownList(main, "main-list");
        // The second article (index 1) is used, so the test checks that the tap opens the tapped
        // row and not the feed's first one.
        JsonObject second = serverPage("main", 0).getAsJsonArray("articles").get(1).getAsJsonObject();
        String title = second.get("title").getAsString();
        assertTrue(LaunchDriver.runUntil(() -> FeedLists.titles(list).contains(title), LOAD_TIMEOUT_MS));

        // publishedAt is read from the adapter's own item, because the extra is compared with the
        // string form of the value the app holds.
        ArticleShort shown = (ArticleShort) list.getListAdapter().getItem(FeedLists.positionOf(list, title));
        rowOf(list, FeedLists.positionOf(list, title)).performClick();

        // The intent the shadow application recorded for the next startActivity, or null if none
        // arrived within the timeout.
        Intent open = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the tap opened nothing", open);
        assertEquals(BestArticlesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(second.get("id").getAsString(), open.getStringExtra("ArticleId"));
        assertEquals(second.get("url").getAsString(), open.getStringExtra("Url"));
        assertEquals("rian", open.getStringExtra("Issuer"));
        assertEquals(title, open.getStringExtra("Title"));
        assertEquals(String.valueOf(shown.getPublishedAt()), open.getStringExtra("PublishedAt"));
        assertEquals("FEED", open.getStringExtra("Placement"));
        // The feed travels as a Serializable Feed object, whose id must be the tapped feed's.
        assertEquals("main-list", ((Feed) open.getSerializableExtra("feed")).getId());
        // A tap in the feed opens the article within its feed. The block card below sends true
        // instead.
        assertFalse(open.getBooleanExtra("is_one_article", false));
    }

    @Test
    public void pullToRefreshShowsWhatTheServerServesNow() throws Exception {
        // The copy is taken before launch, so it can be edited while the feed is on screen.
        Path data = server.serveDataCopy();
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        ListOfArticlesFragment list = shownList(main, "main-list");
        List<String> before = ServerForTests.titlesOf(serverPage("main", 0));
        assertTrue(LaunchDriver.runUntil(() -> FeedLists.startsWith(list, before), LOAD_TIMEOUT_MS));

        // the server's articles change their titles while the feed is on screen
        JsonArray articles = readJson(data.resolve("articles.json")).getAsJsonArray();
        for (JsonElement article : articles) {
            JsonObject a = article.getAsJsonObject();
            // Each title gets a prefix, so every title after the change differs from every title
            // before it.
            a.addProperty("title", "Обновлено: " + a.get("title").getAsString());
        }
        Files.writeString(data.resolve("articles.json"), articles.toString());
        server.stop();
        server.start();
        // Read after the restart, so these are the changed titles the server now returns.
        List<String> after = ServerForTests.titlesOf(serverPage("main", 0));

        SwipeRefreshLayout swipe = list.requireView().findViewById(R.id.swipeLayout);
        // Refreshes the same list page that is already on screen, without leaving it.
        pull(swipe);
        assertTrue("the pull showed nothing new", LaunchDriver.runUntil(() -> FeedLists.startsWith(list, after), LOAD_TIMEOUT_MS));
        // The spinner must stop once the refresh has loaded.
        assertTrue(LaunchDriver.runUntil(() -> !swipe.isRefreshing(), LOAD_TIMEOUT_MS));
    }

    @Test
    public void anEmptyRubricShowsNoRowsButTheRetryView() throws Exception {
        Path data = server.serveDataCopy();
        JsonArray articles = readJson(data.resolve("articles.json")).getAsJsonArray();
        for (JsonElement article : articles) {
            JsonArray lists = article.getAsJsonObject().getAsJsonArray("lists");
            // JsonArray.remove(JsonElement) removes the first element equal to the given one. Gson
            // primitives compare by value, so each article loses its "world" entry.
            lists.remove(new com.google.gson.JsonPrimitive("world"));
        }
        Files.writeString(data.resolve("articles.json"), articles.toString());
        server.stop();
        server.start();
        // Confirms that the server really returns an empty first page for world before the app
        // asks for it.
        assertTrue(ServerForTests.titlesOf(serverPage("world", 0)).isEmpty());

        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        select(main, R.id.page_catalog);
        View[] rubric = new View[1];
        assertTrue("no rubric row", LaunchDriver.runUntil(
                () -> (rubric[0] = findTagged(lastShown(main).requireView(), "world")) != null, LOAD_TIMEOUT_MS));
        rubric[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListOfArticlesFragment list = shownList(main, "world");
        View retry = list.requireView().findViewById(R.id.articlesListRepeat);
        assertTrue("no retry view", LaunchDriver.runUntil(() -> retry.getVisibility() == View.VISIBLE, LOAD_TIMEOUT_MS));
        // the loading placeholders are gone too
        assertEquals(0, list.getListAdapter().getItemCount());
        SwipeRefreshLayout swipe = list.requireView().findViewById(R.id.swipeLayout);
        // An empty result must not leave the spinner running.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void theMainFeedCarriesTheHandshakesHorizontalBlockAndThePinnedTagsInTheChosenView() throws Exception {
        // the handshake gives the main feed a block of economy articles as its third row
        Path data = server.serveDataCopy();
        JsonObject hs = readJson(data.resolve("handshake.json")).getAsJsonObject();
        // The first block of the first feed of the first section, which the test treats as the
        // main feed's block.
        JsonObject mainBlock = hs.getAsJsonArray("sections").get(0).getAsJsonObject().getAsJsonArray("feeds")
                .get(0).getAsJsonObject().getAsJsonArray("blocks").get(0).getAsJsonObject();
        // The subblock is asked for at position 2. Below it is found at adapter index 3, with the
        // pinned-tags row at index 1 in front of it.
        mainBlock.add("subblocks", JsonParser.parseString("[{\"position\": 2, \"block\": {\"id\": \"economy-h\","
                + " \"title\": \"Экономика\", \"contentType\": \"articles\", \"limit\": 5, \"style\": {\"displayType\": \"cards\"},"
                + " \"dataUrlQueryArgs\": {\"issuer\": \"rian\", \"lists\": \"economy\"}}}]"));
        Files.writeString(data.resolve("handshake.json"), hs.toString());
        server.stop();
        server.start();
        // a tag the user pinned earlier, one of the server's lists; the card view chosen earlier (stored as
        // the view-mode screen stores it: the built app offers no way to that screen, see the README)
        JsonObject science = server.json("/lists?issuer=rian&id=science").getAsJsonArray("lists").get(0).getAsJsonObject();
        // When the list has no url, the tag is built with a null url.
        TagsRepository.INSTANCE.addPinnedTag(new TagItem("rian", "science", science.get("title").getAsString(),
                science.has("url") ? science.get("url").getAsString() : null));
        // false here means the card view, as opposed to the list view set at the end of this test.
        BestPrefHelperKt.setListModeUi(false);

        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        ListOfArticlesFragment list = shownList(main, "main-list");
        List<String> economy = ServerForTests.titlesOf(serverPage("economy", 0));
        // Waits for the block row itself. Its position is checked only after it exists.
        assertTrue("no horizontal block", LaunchDriver.runUntil(() -> indexOf(list, NewsHorizontalBlockItem.class) >= 0, LOAD_TIMEOUT_MS));

        // the pinned tags follow the first article; the block stands where the handshake puts it
        assertTrue(list.getListAdapter().getItem(0) instanceof ArticleShort);
        assertEquals(1, indexOf(list, PinsFeedItem.class));
        int blockAt = indexOf(list, NewsHorizontalBlockItem.class);
        assertEquals(3, blockAt);
        NewsHorizontalBlockItem block = (NewsHorizontalBlockItem) list.getListAdapter().getItem(blockAt);
        List<String> blockTitles = new ArrayList<>();
        // Only ArticleShort items count toward the comparison; other items in the block's list are
        // skipped.
        for (IArticle item : block.getList()) {
            if (item instanceof ArticleShort) blockTitles.add(((ArticleShort) item).getTitle());
        }
        assertEquals(economy, blockTitles);

        // The block's row holder, cast to the holder type the adapter is expected to use for this
        // row.
        ListOfArticlesHorzBlockHolder blockRow = (ListOfArticlesHorzBlockHolder) FeedLists.holderAt(list, blockAt);
        assertEquals("Экономика", ((android.widget.TextView) blockRow.itemView.findViewById(R.id.horzBlockItemTitleView)).getText().toString());
        // a card of the block opens its article on its own
        RecyclerView cards = blockRow.itemView.findViewById(R.id.cardHorizontalRecyclerView1);
        // The nested recycler binds its cards on its own, so the test waits for the first card's
        // holder to exist.
        assertTrue(LaunchDriver.runUntil(() -> cards.findViewHolderForAdapterPosition(0) != null, LOAD_TIMEOUT_MS));
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = LaunchDriver.nextStartedActivity(LOAD_TIMEOUT_MS);
        assertNotNull("the card opened nothing", open);
        assertEquals(serverPage("economy", 0).getAsJsonArray("articles").get(0).getAsJsonObject().get("id").getAsString(),
                open.getStringExtra("ArticleId"));
        // A card of the block opens a single article, unlike a tap in the feed.
        assertTrue(open.getBooleanExtra("is_one_article", false));

        NewsPinnedTagsHolder tagsRow = (NewsPinnedTagsHolder) FeedLists.holderAt(list, 1);
        // In the card view, the pinned row's background image is visible.
        assertEquals(View.VISIBLE, tagsRow.itemView.findViewById(R.id.vertical_ads_card_content_bg_image_view).getVisibility());

        // with the list view chosen, the feed tab opened again shows the pinned row without its card
        // background, keeping its place
        BestPrefHelperKt.setListModeUi(true);
        select(main, R.id.page_catalog);
        // Leaving the feed tab and coming back shows it again after the setting has changed.
        select(main, R.id.page_main);
        // Looked up again, because the page shown after returning may not be the same fragment
        // instance.
        ListOfArticlesFragment again = shownList(main, "main-list");
        assertTrue(LaunchDriver.runUntil(() -> indexOf(again, PinsFeedItem.class) == 1, LOAD_TIMEOUT_MS));
        tagsRow = (NewsPinnedTagsHolder) FeedLists.holderAt(again, 1);
        // In the list view, the background becomes INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, tagsRow.itemView.findViewById(R.id.vertical_ads_card_content_bg_image_view).getVisibility());
    }

    @Test
    public void adsEnabledPutALargeAdAfterEveryFifteenArticlesAndSmallOnesEveryFive() {
        ArrayList<IArticle> news = articles(32);
        // Inserts the ads into the given list in place; true turns ads on. The ad indexes are then
        // read back from this same list.
        NewsImpl.Companion.insertAds("ads-feed", news, true);

        List<Integer> ads = new ArrayList<>();
        List<String> units = new ArrayList<>();
        for (int i = 0; i < news.size(); i++) {
            if (news.get(i) instanceof NativeAdsWrapper) {
                ads.add(i);
                units.add(((NativeAdsWrapper) news.get(i)).getId());
            }
        }
        // articles 0..4, ad, 5..9, ad, 10..14, large ad, 15; the count starts over after the large ad
        assertEquals(List.of(5, 11, 17, 24, 30, 36), ads);
        // The third and sixth ads carry a different unit id from the others, and they are the ones
        // at indexes 17 and 36.
        assertEquals(List.of("R-M-XXXXXX-7", "R-M-XXXXXX-7", "R-M-XXXXXX-9",
                "R-M-XXXXXX-7", "R-M-XXXXXX-7", "R-M-XXXXXX-9"), units);
        // no article is lost to an ad
        assertEquals(32 + 6, news.size());
        // Article 15 sits at index 18 because three ads, at 5, 11 and 17, stand in front of it.
        assertEquals("https://example.test/15", ((ArticleShort) news.get(18)).getUrl());
    }

    /** The list page of the given feed that the newest pager shows. */
    private static ListOfArticlesFragment shownList(FragmentActivity main, String feedId) throws InterruptedException {
        // The newest shown fragment is taken as the pager whose child pages are searched.
        Fragment pager = lastShown(main);
        ListOfArticlesFragment[] page = new ListOfArticlesFragment[1];
        boolean found = LaunchDriver.runUntil(() -> {
            for (Fragment child : pager.getChildFragmentManager().getFragments()) {
                // Only a resumed page counts, so a page of the pager that exists but is not
                // resumed is skipped even when its feed id matches.
                if (child instanceof ListOfArticlesFragment && child.isResumed()
                        && feedId.equals(((ListOfArticlesFragment) child).getNewsFeedId())) {
                    page[0] = (ListOfArticlesFragment) child;
                    return true;
                }
            }
            return false;
        }, LOAD_TIMEOUT_MS);
        // On failure, the message lists the activity's fragments and then each child's class, feed
        // id and resumed flag, run together. A resumed main list reads as
        // ListOfArticlesFragmentmain-listtrue.
        if (!found) {
            StringBuilder d = new StringBuilder();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) d.append(f.getClass().getSimpleName()).append(' ');
            d.append("| children: ");
            for (Fragment child : pager.getChildFragmentManager().getFragments()) d.append(child.getClass().getSimpleName()).append(child instanceof ListOfArticlesFragment ? ((ListOfArticlesFragment) child).getNewsFeedId() : "").append(child.isResumed()).append(' ');
            throw new AssertionError("the pager shows no " + feedId + " list: " + d);
        }
        return page[0];
    }

    private static JsonElement readJson(Path file) throws IOException {
        // Files.readString decodes the whole file as UTF-8, and Gson parses it into a tree that
        // the tests can edit.
        return JsonParser.parseString(Files.readString(file));
    }

    /** What a pull on the list does once the spinner is out: the layout's refresh listener runs. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // The refresh listener is private, so it is read by reflection. If the field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on first, as a pull would do, and then the listener is called
        // directly.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /**
     * Returns the adapter index of the first item of the given type, or -1 when there is none. It
     * checks each item in order.
     */
    private static int indexOf(ListOfArticlesFragment list, Class<?> type) {
        ListOfArticlesAdapter adapter = list.getListAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (type.isInstance(adapter.getItem(i))) return i;
        }
        return -1;
    }

    private static View rowOf(ListOfArticlesFragment list, int position) throws InterruptedException {
        // The row's view, which tests click to act as a tap on that position.
        return FeedLists.holderAt(list, position).itemView;
    }

    private JsonObject serverPage(String lists, int offset) throws Exception {
        // The query string is built without encoding, so it works for the plain ids used in these
        // tests.
        return server.json("/articles?issuer=rian&lists=" + lists + "&offset=" + offset);
    }

    /**
     * A depth-first search that checks the view itself before its children, in child order, and
     * returns the first view whose feed-id tag equals feedId. feedId.equals is called on the
     * argument, so views without a tag simply do not match.
     */
    private static View findTagged(View view, String feedId) {
        if (feedId.equals(view.getTag(R.id.catalog_item_tag_feed_id))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findTagged(group.getChildAt(i), feedId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ArrayList<IArticle> articles(int count) {
        ArrayList<IArticle> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ArticleShort article = new ArticleShort();
            article.setUrl("https://example.test/" + i);
            list.add(article);
        }
        return list;
    }
}
