package ru.belrolia.reader5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.AppState;
import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.NativeAdsWrapper;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader5.adapter.ListOfArticlesAdapter;
import ru.belrolia.reader5.fragment.CatalogFragment;
import ru.belrolia.reader5.fragment.ListOfArticlesFragment;
import ru.belrolia.reader5.repository.news.NewsImpl;
import ru.belrolia.reader5.ui.fragment.PagerArticlesFragment;
import ru.belrolia.riadata.core.model.IArticle;

/**
 * Jobs 4-6 on the server stand-in's data, through the main screen as the app opens it: the feed
 * tab, the media tab and a rubric of the catalog; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class FeedTest {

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
        GlobalContext.INSTANCE.stopKoin();
        AppState.isExit = false;
    }

    @Test
    public void feedTabShowsTheServersArticlesInOrderAndLoadsTheNextPage() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        ListOfArticlesFragment list = shownList(main, "main-list");

        List<String> firstPage = titlesOf(serverPage("main", 0));
        assertTrue(LaunchDriver.runUntil(() -> titles(list).size() >= firstPage.size(), LOAD_TIMEOUT_MS));
        assertEquals(firstPage, titles(list));

        // the last row asks for the next page; the list then holds both pages in the server's order
        RecyclerView recycler = list.requireView().findViewById(R.id.recyclerView);
        recycler.scrollToPosition(list.getListAdapter().getItemCount() - 1);
        List<String> twoPages = new ArrayList<>(firstPage);
        twoPages.addAll(titlesOf(serverPage("main", firstPage.size())));
        assertTrue("no next page", LaunchDriver.runUntil(() -> titles(list).size() >= twoPages.size(), LOAD_TIMEOUT_MS));
        assertEquals(twoPages, titles(list));
    }

    @Test
    public void mediaTabShowsThePhotolentsFeed() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        select(main, R.id.page_media);

        Fragment pager = lastShown(main);
        assertTrue(pager instanceof PagerArticlesFragment);
        ListOfArticlesFragment list = shownList(main, "photolents");
        List<String> expected = titlesOf(serverPage("photo", 0));
        assertTrue(LaunchDriver.runUntil(() -> titles(list).size() >= expected.size(), LOAD_TIMEOUT_MS));
        assertEquals(expected, titles(list));
    }

    @Test
    public void aRubricTapOpensThatRubricsFeed() throws Exception {
        FragmentActivity main = LaunchDriver.openMainScreen(LOAD_TIMEOUT_MS);
        select(main, R.id.page_catalog);
        assertTrue(lastShown(main) instanceof CatalogFragment);

        View[] rubric = new View[1];
        assertTrue("no rubric row", LaunchDriver.runUntil(
                () -> (rubric[0] = findTagged(lastShown(main).requireView(), "politics")) != null, LOAD_TIMEOUT_MS));
        rubric[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(lastShown(main) instanceof PagerArticlesFragment);
        ListOfArticlesFragment list = shownList(main, "politics");
        List<String> expected = titlesOf(serverPage("politics", 0));
        assertTrue(LaunchDriver.runUntil(() -> titles(list).size() >= expected.size(), LOAD_TIMEOUT_MS));
        assertEquals(expected, titles(list));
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
        rubric[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListOfArticlesFragment list = shownList(main, "world");
        View retry = list.requireView().findViewById(R.id.articlesListRepeat);
        assertTrue("no retry view", LaunchDriver.runUntil(() -> retry.getVisibility() == View.VISIBLE, LOAD_TIMEOUT_MS));
        assertTrue(titles(list).isEmpty());

        server.start();
        retry.performClick();
        List<String> expected = titlesOf(serverPage("world", 0));
        assertTrue(LaunchDriver.runUntil(() -> titles(list).size() >= expected.size(), LOAD_TIMEOUT_MS));
        assertEquals(expected, titles(list));
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void adsEnabledPutALargeAdAfterEveryFifteenArticlesAndSmallOnesEveryFive() {
        ArrayList<IArticle> news = articles(32);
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
        assertEquals(List.of("R-M-XXXXXX-7", "R-M-XXXXXX-7", "R-M-XXXXXX-9",
                "R-M-XXXXXX-7", "R-M-XXXXXX-7", "R-M-XXXXXX-9"), units);
        // no article is lost to an ad
        assertEquals(32 + 6, news.size());
        assertEquals("https://example.test/15", ((ArticleShort) news.get(18)).getUrl());
    }

    private static void select(FragmentActivity main, int tab) {
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(tab);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment lastShown(FragmentActivity main) {
        List<Fragment> shown = main.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    /** The list page of the given feed that the newest pager shows. */
    private static ListOfArticlesFragment shownList(FragmentActivity main, String feedId) throws InterruptedException {
        Fragment pager = lastShown(main);
        ListOfArticlesFragment[] page = new ListOfArticlesFragment[1];
        assertTrue("the pager shows no " + feedId + " list", LaunchDriver.runUntil(() -> {
            for (Fragment child : pager.getChildFragmentManager().getFragments()) {
                if (child instanceof ListOfArticlesFragment && child.isResumed()
                        && feedId.equals(((ListOfArticlesFragment) child).getNewsFeedId())) {
                    page[0] = (ListOfArticlesFragment) child;
                    return true;
                }
            }
            return false;
        }, LOAD_TIMEOUT_MS));
        return page[0];
    }

    /** The articles the list shows, in its order (ads, stubs and the next-page row left aside). */
    private static List<String> titles(ListOfArticlesFragment list) {
        List<String> titles = new ArrayList<>();
        ListOfArticlesAdapter adapter = list.getListAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            IArticle item = adapter.getItem(i);
            if (item instanceof ArticleShort) {
                titles.add(((ArticleShort) item).getTitle());
            }
        }
        return titles;
    }

    private JsonObject serverPage(String lists, int offset) throws Exception {
        URL url = new URL(server.address() + "/articles?issuer=rian&lists=" + lists + "&offset=" + offset);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            connection.disconnect();
        }
    }

    private static List<String> titlesOf(JsonObject page) {
        List<String> titles = new ArrayList<>();
        for (JsonElement article : page.getAsJsonArray("articles")) {
            titles.add(article.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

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
