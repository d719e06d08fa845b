/*
 * Tests ApiEngineHelper, the wrapper over the native engine, through the calls the app makes: duty
 * values and their commits, cached feed blocks and their pages, favourites, poll answers and the
 * user agent. A second ApiEngineHelper instance plays the part of a restart, so what it reads
 * shows what the first one stored. Feed pages are fetched from a NewsServer over HttpURLConnection
 * with the engine's user agent and passed to updateCachedBlock as JSON text.
 */
package ru.belrolia.reader4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.NextPageItem;
import ru.belrolia.reader4.event.favorite.FavoriteBundle;
import ru.belrolia.riadata.core.di.external.CheckedUserAgentProvider;
import ru.belrolia.riadata.core.model.IArticle;
import stubs.server.NewsServer;

/**
 * The native engine (libapi_engine.so from stubs/api_engine, loaded by ApiEngineHelper's static
 * block) as the app's callers use it. ReaderApp.onCreate makes the engine; each test makes it again,
 * as a new start of the app would, so that it reads this test's files. Feeds come from the server
 * stand-in (stubs.server.NewsServer) on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiEngineHelperTest {
    /**
     * Two articles, a1 and a2, used where a test needs a cached block but no server.
     */
    private static final String FEED = "{\"articles\":["
            + article("a1", "Первая новость") + "," + article("a2", "Вторая новость")
            + "]}";

    private ReaderApp app;
    private ApiEngineHelper engine;
    private NewsServer server;

    /**
     * Each article carries a cover with the id, type, issuer and sourceUrl that the media parser
     * requires, plus a URL and a publishedAt.
     */
    private static String article(String id, String title) {
        return "{\"id\":\"" + id + "\",\"issuer\":\"rian\",\"type\":\"text\",\"title\":\"" + title + "\","
                + "\"url\":\"http://127.0.0.1/html/" + id + ".html\",\"publishedAt\":1700000000,"
                + "\"cover\":{\"id\":\"" + id + "-cover\",\"type\":\"image\",\"issuer\":\"rian\","
                + "\"sourceUrl\":\"http://127.0.0.1/images/" + id + ".png\"},"
                + "\"extra\":{\"isCommentingEnabled\":true}}";
    }

    @Before
    public void setUp() {
        // The app instance comes from ReaderApp.getInstance2 and is passed to the engine calls
        // that take a context.
        app = ReaderApp.getInstance2();
        engine = new ApiEngineHelper();
    }

    @After
    public void tearDown() {
        // Only one test starts a server, so a null server is skipped.
        if (server != null) server.stop();
    }

    @Test
    public void committedValueOutlivesARestartAndAnUncommittedOneDoesNot() {
        // Only the int commit covers a value put before it. settings_theme and FontSize are put
        // afterwards, and only boolean values are committed next, so neither is stored. The same
        // instance still reads theme 1 from memory.
        engine.putIntValue("settings_font_size", 120);
        engine.commitIntDutyValues();
        engine.putIntValue("settings_theme", 1);
        engine.putStringValue("FontSize", "L");
        engine.commitBooleanDutyValues();
        assertEquals(1, engine.getIntValue("settings_theme", 0));

        // After the restart, the committed 120 is read back, while theme and FontSize fall back to
        // the defaults passed in, 0 and "M".
        ApiEngineHelper restarted = new ApiEngineHelper();
        assertEquals(120, restarted.getIntValue("settings_font_size", 100));
        assertEquals(0, restarted.getIntValue("settings_theme", 0));
        assertEquals("M", restarted.getStringValue("FontSize", "M"));
    }

    @Test
    public void blockFetchedFromTheServerIsReadBackAsArticlesPageByPage() throws Exception {
        server = NewsServer.start();
        String articles = server.baseUrl() + "/articles";
        // getPreparedUrl pairs names with values by index as query arguments: issuer=rian,
        // lists=main, limit=2.
        String url = engine.getPreparedUrl(articles, new String[]{"issuer", "lists", "limit"}, new String[]{"rian", "main", "2"});
        String page1 = get(url);
        // updateCachedBlock returns 0 here. The key "s1main1" equals "s1" + "main" + "1", the
        // section, feed and block ids passed after it.
        assertEquals(0, engine.updateCachedBlock("s1main1", "s1", "main", "1", 0, 0, 2, "Главное", page1, 1));

        List<IArticle> list = engine.getShortArticles("s1main1").getList();
        JsonObject served = JsonParser.parseString(page1).getAsJsonObject().getAsJsonArray("articles").get(0).getAsJsonObject();
        ArticleShort first = (ArticleShort) list.get(0);
        assertEquals(served.get("title").getAsString(), first.getTitle());
        assertEquals(served.getAsJsonObject("cover").get("id").getAsString(), first.getCover().getId());
        // The block's first article is flagged as first in the block.
        assertTrue(first.isFirstInBlock());
        // The short articles keep the server's order.
        assertEquals(idsIn(page1), ids(engine.getShortArticles("s1main1")));
        // A NextPageItem closes the list after the articles.
        assertTrue(list.get(list.size() - 1) instanceof NextPageItem);

        // The next-page URL is derived from the cached block. Storing the fetched page under the
        // same key appends its articles after page 1's.
        String page2 = get(engine.getNextPageBlockUrl(articles, "s1main1"));
        assertEquals(0, engine.updateCachedBlock("s1main1", "s1", "main", "1", 0, 0, 2, "Главное", page2, 3));
        List<String> both = new ArrayList<>(idsIn(page1));
        both.addAll(idsIn(page2));
        assertEquals(both, ids(engine.getShortArticles("s1main1")));
        // getArticlesFromCache returns ArticleFull items. Page 1 holds two articles (limit 2), so
        // index 2 is the first article of page 2.
        ArticleFull third = (ArticleFull) engine.getArticlesFromCache(app, "s1main1").getList().get(2);
        assertEquals(idsIn(page2).get(0), third.getId());
    }

    @Test
    public void favouriteIsAddedListedKeptAndRemoved() {
        engine.updateCachedBlock("s1main1", "s1", "main", "1", 0, 0, 2, "Главное", FEED, 1);

        // A favourite is added only for an article found in a cached block; "not-cached" gives
        // false.
        assertTrue(engine.tryAddFavorite(app, "rian", "a2"));
        assertFalse(engine.tryAddFavorite(app, "rian", "not-cached"));
        FavoriteBundle favourites = new FavoriteBundle();
        engine.getFavorites(app, favourites);
        assertEquals(List.of("a2"), ids(favourites));

        // The restarted instance still sees the favourite with no commit call, unlike the duty
        // values above.
        ApiEngineHelper restarted = new ApiEngineHelper();
        assertTrue(restarted.isFavoriteArticle(app, "rian", "a2"));
        assertEquals(1, restarted.getFavoriteArticlesCount(app));
        assertTrue(restarted.tryRemoveFavorite(app, "rian", "a2"));
        assertFalse(restarted.isFavoriteArticle(app, "rian", "a2"));
        assertEquals(0, restarted.getFavoriteArticlesCount(app));
    }

    @Test
    public void pollAnswerIsKeptOnlyOnceCommitted() {
        String results = "{\"answers\":[{\"id\":\"1\",\"votes\":3},{\"id\":\"2\",\"votes\":5}],\"votes\":8}";
        // Only p1's answer is committed. p2's update comes after the commit and is never
        // committed, so the restart loses it.
        engine.updatePollAnswerResult(app, results, "rian", "p1", 2, true);
        engine.commitPollAnswerResult(app);
        engine.updatePollAnswerResult(app, results, "rian", "p2", 1, true);

        // Looked up as AnswerPollParser does: issuer + poll id + answer id.
        ApiEngineHelper restarted = new ApiEngineHelper();
        // The key "rianp12" is "rian" + "p1" + "2". Answer 2 is selected and answer 1 is not, and
        // its 5 votes come from the results text.
        assertTrue(restarted.hasPollAnswer(app, "rianp12"));
        assertTrue(restarted.isPollAnswerSelected(app, "rianp12"));
        assertFalse(restarted.isPollAnswerSelected(app, "rianp11"));
        assertEquals(5, restarted.getPollVotesAnswer(app, "rianp12"));
        assertFalse(restarted.hasPollAnswer(app, "rianp21"));
    }

    @Test
    public void checkedUserAgentDropsTheCharactersAHeaderCannotCarry() {
        // The model name contains Cyrillic letters. The checked agent equals the raw one with them
        // removed, so "Смартфон X1" contributes " X1".
        ShadowBuild.setModel("Смартфон X1");
        // The provider is resolved from the global Koin context.
        CheckedUserAgentProvider provider = org.koin.java.KoinJavaComponent.get(CheckedUserAgentProvider.class);
        assertEquals(engine.getUserAgent(app).replace("Смартфон", ""), provider.provideCheckedUserAgent());
    }

    private static List<String> ids(ArticleBundle bundle) {
        List<String> ids = new ArrayList<>();
        // NextPageItem and any other entry that is not an ArticleShort are skipped, so only
        // article ids are compared.
        for (IArticle a : bundle.getList()) if (a instanceof ArticleShort) ids.add(((ArticleShort) a).getId());
        return ids;
    }

    private static List<String> idsIn(String json) {
        List<String> ids = new ArrayList<>();
        for (JsonElement a : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("articles")) {
            ids.add(a.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    private String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("User-Agent", engine.getUserAgent(app));
        // A status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            // The body is decoded as UTF-8, so its Cyrillic titles compare equal to those the
            // engine parsed.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
