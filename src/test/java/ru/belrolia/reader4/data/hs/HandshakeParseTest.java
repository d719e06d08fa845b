/*
 * Starts a new NewsServer before each test and stops it after. Each test fetches that server's
 * handshake over plain HTTP and parses the body with a Gson that has DeserializerUrlQueryArgs
 * registered for UrlQueryArgs. The tests then read the parsed model: how a block builds its URL,
 * its limit and sort codes, the section catalogs, the search source, the lifecycle and self-update
 * info, and how two fetches compare.
 */
package ru.belrolia.reader4.data.hs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.belrolia.reader4.data.general.UrlQueryArgs;
import ru.belrolia.reader4.util.parse.DeserializerUrlQueryArgs;
import stubs.server.NewsServer;

/**
 * The handshake from the server stand-in read as HandshakeManager.fetchHandshake reads it (Gson
 * with DeserializerUrlQueryArgs), and the rules its model holds that the feed and the refresh rest
 * on: a block's feed URL from its query args, its limit and sort codes, the search source's commas,
 * and equality (a fetched handshake equal to the current one is not set aside).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HandshakeParseTest {
    private NewsServer server;

    @Before
    public void start() throws Exception {
        server = NewsServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Takes the server as a parameter so the equality test can fetch from a second instance as
     * well. The query names the edition, family, platform and version. try-with-resources closes
     * the stream even when reading or parsing fails.
     */
    private Handshake fetch(NewsServer from) throws Exception {
        Gson gson = new GsonBuilder().registerTypeAdapter(UrlQueryArgs.class, new DeserializerUrlQueryArgs()).create();
        try (InputStream in = new URL(from.baseUrl() + "/handshake?edition=ru-ru&family=newsapp2020&platform=android&version=1").openStream()) {
            return gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Handshake.class);
        }
    }

    @Test
    public void aFeedBlockGivesTheFeedUrlFromItsQueryArgs() throws Exception {
        Handshake hs = fetch(server);
        Feed main = hs.getSections().get(0).getFeeds().get(0);
        Block block = main.getBlocks().get(0);

        // The URL is the base, then the given path, then the block's query args: base +
        // "/articles" + "?issuer=rian&lists=main".
        assertEquals(server.baseUrl() + "/articles?issuer=rian&lists=main",
                block.getProgramUrl(server.baseUrl(), "/articles"));
        // With an empty path the result is an empty string, not the base with the query args.
        assertEquals("", block.getProgramUrl(server.baseUrl(), ""));
        assertEquals(20, block.getLimit());
        // The sort field comes out as the int code 1, and the direction code is 0 for this block.
        assertEquals(1, block.getIntSortBy());
        assertEquals(0, block.getSortDir());
        // a block without a limit takes the default
        assertEquals(300, hs.getSections().get(1).getFeeds().get(0).getBlocks().get(0).getLimit());
    }

    @Test
    public void catalogAndSourcesAreReadAsTheCatalogAndSearchUseThem() throws Exception {
        Handshake hs = fetch(server);
        Section rubrics = hs.getSections().get(1);
        assertTrue(rubrics.isCustomizable());
        assertEquals("default", rubrics.getCatalog().getDisplayType());
        assertEquals("radio", hs.getSections().get(3).getCatalog().getDisplayType());
        assertTrue(hs.getSections().get(3).getCatalog().getStreamUrl().startsWith(server.baseUrl()));

        Sources sources = hs.getSources();
        // The setter gets an encoded comma (%2C) and the getter gives it back as a literal comma.
        // Only that part changes; the rest of the URL comes back as it was set.
        sources.setSearch(server.baseUrl() + "/search?issuer=rian&fields=a%2Cb");
        assertEquals(server.baseUrl() + "/search?issuer=rian&fields=a,b", sources.getSearch());
        assertEquals("actual", hs.getExtra().getAppLifeCycle().getState());
        assertTrue(hs.getExtra().getSelfUpdInfo().isValid());
    }

    @Test
    public void theSameHandshakeIsEqualAndAnotherServersIsNot() throws Exception {
        // Two separate fetches from one server must compare equal, so equality goes by content and
        // not by identity. A second server's handshake differs because its base URL, with another
        // port, is part of URLs such as the stream URL checked above.
        assertEquals(fetch(server), fetch(server));
        NewsServer other = NewsServer.start();
        try {
            // The finally block stops the second server even when the assertion fails, so its port
            // is not left open.
            assertNotEquals(fetch(server), fetch(other));
        } finally {
            other.stop();
        }
    }
}
