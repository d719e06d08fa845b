package ru.belrolia.reader4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.NextPageItem;
import ru.belrolia.reader4.event.favorite.FavoriteBundle;
import ru.belrolia.riadata.core.model.IArticle;

/**
 * The native engine (libapi_engine.so from stubs/api_engine, loaded by ApiEngineHelper's static
 * block) as the app's callers use it. ReaderApp.onCreate makes the engine; each test makes it again,
 * as a new start of the app would, so that it reads this test's files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApp.class)
public class ApiEngineHelperTest {
    private static final String PAGE_1 = "{\"articles\":["
            + article("a1", "Первая новость") + "," + article("a2", "Вторая новость")
            + "],\"next\":\"issuer=rian&lists=main&offset=2\"}";
    private static final String PAGE_2 = "{\"articles\":[" + article("a3", "Третья новость") + "]}";

    private ReaderApp app;
    private ApiEngineHelper engine;
    private HttpServer server;

    private static String article(String id, String title) {
        return "{\"id\":\"" + id + "\",\"issuer\":\"rian\",\"type\":\"text\",\"title\":\"" + title + "\","
                + "\"url\":\"http://127.0.0.1/html/" + id + ".html\",\"publishedAt\":1700000000,"
                + "\"cover\":{\"id\":\"" + id + "-cover\",\"type\":\"image\",\"issuer\":\"rian\","
                + "\"sourceUrl\":\"http://127.0.0.1/images/" + id + ".png\"},"
                + "\"extra\":{\"isCommentingEnabled\":true}}";
    }

    @Before
    public void setUp() {
        app = ReaderApp.getInstance2();
        engine = new ApiEngineHelper();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    @Test
    public void committedValueOutlivesARestartAndAnUncommittedOneDoesNot() {
        engine.putIntValue("settings_font_size", 120);
        engine.commitIntDutyValues();
        engine.putIntValue("settings_theme", 1);
        engine.putStringValue("FontSize", "L");
        engine.commitBooleanDutyValues();
        assertEquals(1, engine.getIntValue("settings_theme", 0));

        ApiEngineHelper restarted = new ApiEngineHelper();
        assertEquals(120, restarted.getIntValue("settings_font_size", 100));
        assertEquals(0, restarted.getIntValue("settings_theme", 0));
        assertEquals("M", restarted.getStringValue("FontSize", "M"));
    }

    @Test
    public void blockFetchedFromTheServerIsReadBackAsArticlesPageByPage() throws Exception {
        String articles = serveFeed() + "/articles";
        String url = engine.getPreparedUrl(articles, new String[]{"issuer", "lists"}, new String[]{"rian", "main"});
        assertEquals(0, engine.updateCachedBlock("s1main1", "s1", "main", "1", 0, 0, 2, "Главное",
                get(url), 1));

        List<IArticle> list = engine.getShortArticles("s1main1").getList();
        assertEquals(3, list.size());
        ArticleShort first = (ArticleShort) list.get(0);
        assertEquals("Первая новость", first.getTitle());
        assertEquals("rian", first.getIssuer());
        assertEquals(ArticleShort.ArticleType.TEXT, first.getArticleType());
        assertEquals("a1-cover", first.getCover().getId());
        assertTrue(first.isFirstInBlock());
        assertTrue(list.get(2) instanceof NextPageItem);

        String next = engine.getNextPageBlockUrl(articles, ((NextPageItem) list.get(2)).getComplexId());
        assertEquals(0, engine.updateCachedBlock("s1main1", "s1", "main", "1", 0, 0, 2, "Главное", get(next), 3));
        assertEquals(List.of("a1", "a2", "a3"), ids(engine.getShortArticles("s1main1")));
        ArticleFull third = (ArticleFull) engine.getArticlesFromCache(app, "s1main1").getList().get(2);
        assertEquals("Третья новость", third.getTitle());
    }

    @Test
    public void favouriteIsAddedListedKeptAndRemoved() {
        engine.updateCachedBlock("s1main1", "s1", "main", "1", 0, 0, 2, "Главное", PAGE_1, 1);

        assertTrue(engine.tryAddFavorite(app, "rian", "a2"));
        assertFalse(engine.tryAddFavorite(app, "rian", "not-cached"));
        FavoriteBundle favourites = new FavoriteBundle();
        engine.getFavorites(app, favourites);
        assertEquals(List.of("a2"), ids(favourites));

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
        engine.updatePollAnswerResult(app, results, "rian", "p1", 2, true);
        engine.commitPollAnswerResult(app);
        engine.updatePollAnswerResult(app, results, "rian", "p2", 1, true);

        // Looked up as AnswerPollParser does: issuer + poll id + answer id.
        ApiEngineHelper restarted = new ApiEngineHelper();
        assertTrue(restarted.hasPollAnswer(app, "rianp12"));
        assertTrue(restarted.isPollAnswerSelected(app, "rianp12"));
        assertFalse(restarted.isPollAnswerSelected(app, "rianp11"));
        assertEquals(5, restarted.getPollVotesAnswer(app, "rianp12"));
        assertFalse(restarted.hasPollAnswer(app, "rianp21"));
    }

    private static List<String> ids(ArticleBundle bundle) {
        List<String> ids = new ArrayList<>();
        for (IArticle a : bundle.getList()) if (a instanceof ArticleShort) ids.add(((ArticleShort) a).getId());
        return ids;
    }

    /** A loopback feed server: the first page of the "main" list, then the page at offset 2. */
    private String serveFeed() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/articles", ex -> {
            String query = ex.getRequestURI().getQuery();
            byte[] body = (query != null && query.contains("offset=2") ? PAGE_2 : PAGE_1).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("User-Agent", engine.getUserAgent(app));
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
