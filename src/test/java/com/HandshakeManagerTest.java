/*
 * Tests HandshakeManager against a local NewsServer started for each test, with the BuildConfig
 * address substitution pointed at that server so every handshake fetch goes there. Each test
 * begins after clearHandshake and with no reload pending. loadAsSplash replays the splash's order
 * of calls: a forced fetch, then the cache, then a plain fetch. The tests then read sources,
 * feeds, the stored copy, the pending-reload rule, the refresh check and the search feed through
 * the manager's static API.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.belrolia.reader.BuildConfig;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.data.hs.Feed;
import stubs.server.NewsServer;

/**
 * The handshake as the splash loads it (HandshakeManager, as SplashLoadTask calls it)
 * from the server stand-in on a free loopback port, the app's handshake address setting pointed at
 * it; then the rules the handshake code keeps: the source table, the cache, the refresh, the
 * search feed, and the path when the server is down.
 */
@RunWith(RobolectricTestRunner.class)
public class HandshakeManagerTest {
    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        // The server's port changes from run to run, so every expected URL below is built from
        // baseUrl() and none are fixed strings.
        server = NewsServer.start();
        // Both settings are made before any fetch, so the handshake request goes to this server's
        // address.
        BuildConfig.isAddressSubstitutionEnabled = true;
        BuildConfig.substitutionAddress = server.baseUrl();
        // The manager's state is static and outlives a test, so it is cleared here; otherwise a
        // handshake loaded by one test could satisfy the next test's assertions.
        HandshakeManager.clearHandshake();
        // A pending reload left on by an earlier test would make a fetch replace the current
        // handshake instead of setting the new one aside.
        HandshakeManager.setReloadPending(false);
    }

    @After
    public void stopServer() {
        // Each test's server is stopped here, so its port is not held into the next test.
        server.stop();
    }

    /** What SplashLoadTask does: a forced fetch, then the cache, then a fetch again. */
    private static boolean loadAsSplash() {
        // The forced flag is on only for the first fetch and is turned off straight after, so the
        // cache read and the second fetch run with it off.
        HandshakeManager.setForceRefresh(true);
        HandshakeManager.fetchHandshake();
        HandshakeManager.setForceRefresh(false);
        // When the forced fetch fails, as it does with the server stopped, the handshake stored by
        // an earlier load is read instead.
        if (!HandshakeManager.isHandshakeLoaded()) {
            HandshakeManager.loadHandshakeFromCache();
        }
        // A last fetch runs only if the cache held nothing usable. The return value tells whether
        // any of the three steps produced a handshake.
        if (!HandshakeManager.isHandshakeLoaded()) {
            HandshakeManager.fetchHandshake();
        }
        return HandshakeManager.isHandshakeLoaded();
    }

    @Test
    public void splashLoadGetsTheHandshakeFromTheServerAndItsSourcesPointThere() {
        assertTrue(loadAsSplash());

        // Source URLs come from the handshake this server sent, so source 40 resolves under this
        // run's base URL.
        assertEquals(server.baseUrl() + "/articles", HandshakeManager.getSourceUrl(40));
        assertTrue(HandshakeManager.getSourceUrl(220).startsWith("ws://127.0.0.1:"));
        assertEquals("rian", HandshakeManager.getIssuer());
        // prepareHandshake: section + feed + block ids, and the feed's last paged block may page on
        Feed main = HandshakeManager.getFeedById("main-list");
        Block block = main.getBlocks().get(0);
        // The complex id joins the section, feed and block ids with no separator. Here "main-list"
        // + "main-list" + "all" gives "main-listmain-listall".
        assertEquals("main-listmain-listall", block.getComplexId());
        assertTrue(block.isNextPageAllowed());
        assertEquals("main-list", HandshakeManager.getDefaultFeed().getId());
    }

    @Test
    public void sourceTableRules() {
        // Before any load, getSourceUrl returns null rather than throwing.
        assertNull("no handshake, no source", HandshakeManager.getSourceUrl(40));
        loadAsSplash();
        // HandshakeRepository and RelapInfoProvider read the same source table, so an id looked up
        // through either one gives the manager's value.
        assertEquals(HandshakeManager.getSourceUrl(450), HandshakeRepository.getSourceUrl(450));
        assertEquals(HandshakeManager.getSourceUrl(320), RelapInfoProvider.getServiceUrl(320));
        assertEquals(server.baseUrl() + "/pages/privacy", HandshakeManager.getSourceUrl(380));
        // Not every source sits under the server's base URL. Source 290 stays the absolute address
        // the handshake gives.
        assertEquals("https://onesignal.com", HandshakeManager.getSourceUrl(290));
        // An id that is not in the table gives null.
        assertNull(HandshakeManager.getSourceUrl(12345));
    }

    @Test
    public void aLoadedHandshakeIsCachedAndReadBackAfterARestart() {
        loadAsSplash();
        String articles = HandshakeManager.getSourceUrl(40);
        // Clearing currentHandshake under the manager's lock leaves only the stored copy, as after
        // a restart. Stopping the server next makes the forced fetch fail, so only the cache can
        // supply the handshake.
        synchronized (HandshakeManager.lock) {
            HandshakeManager.currentHandshake = null;
        }
        server.stop();

        assertTrue(loadAsSplash());
        assertEquals(articles, HandshakeManager.getSourceUrl(40));
        // The block ids match those from the network load, so the cached path also prepares the
        // feeds.
        assertEquals("main-listmain-listall", HandshakeManager.getFeedById("main-list").getBlocks().get(0).getComplexId());
    }

    @Test
    public void aCacheThatDoesNotParseIsDropped() {
        // The value is written straight through ApiEngineHelper and committed, so
        // loadSavedHandshake finds stored text that does not parse as JSON.
        ApiEngineHelper.getInstance().putStringValue(String.valueOf(-1437692969), "{not a handshake");
        ApiEngineHelper.getInstance().commitStringDutyValues();

        HandshakeManager.loadSavedHandshake();

        assertFalse(HandshakeManager.hasHandshake());
        // A stored handshake that fails to parse is erased as well as left unloaded, so later
        // starts do not read it again.
        assertEquals("", ApiEngineHelper.getInstance().getStringValue(String.valueOf(-1437692969), ""));
    }

    @Test
    public void aChangedHandshakeIsSetAsideUnlessAReloadIsPending() throws Exception {
        loadAsSplash();
        String first = HandshakeManager.getSourceUrl(40);
        // A second server has a different base URL, so the handshake it sends differs from the one
        // already loaded.
        NewsServer other = NewsServer.start();
        try {
            BuildConfig.substitutionAddress = other.baseUrl();

            // With no reload pending, the changed handshake goes into the "new_hs" value and the
            // loaded one stays in use.
            assertNull(HandshakeManager.fetchHandshake());
            assertEquals("current handshake kept", first, HandshakeManager.getSourceUrl(40));
            assertTrue(ApiEngineHelper.getInstance().getStringValue("new_hs", "").contains(other.baseUrl()));

            // With a reload pending, the same fetch replaces the current handshake, so source 40
            // now points at the second server.
            HandshakeManager.setReloadPending(true);
            assertNull(HandshakeManager.fetchHandshake());
            assertEquals(other.baseUrl() + "/articles", HandshakeManager.getSourceUrl(40));
        } finally {
            other.stop();
        }
    }

    @Test
    public void aRefreshIsScheduledOnlyAMinuteAfterTheLastLoad() {
        loadAsSplash();
        // This call comes right after a load, less than a minute after it, so it must leave
        // handshakeLoading false.
        HandshakeManager.scheduleHandshakeRefresh();
        assertFalse("loaded just now: no refresh", HandshakeManager.handshakeLoading);
    }

    @Test
    public void withTheServerDownTheLoadFailsAndNoSourceIsKnown() {
        server.stop();

        // With nothing listening, fetchHandshake returns an empty string, unlike the null returned
        // by fetches that reached a server.
        assertEquals("", HandshakeManager.fetchHandshake());
        assertFalse(loadAsSplash());
        assertNull(HandshakeManager.getSourceUrl(40));
        // A failed load does not leave handshakeLoading set.
        assertFalse(HandshakeManager.handshakeLoading);
    }

    @Test
    public void searchFeedTakesTheIssuerOfTheSearchSourceAndTheIdForm() {
        loadAsSplash();
        // The search feed's single block takes the handshake's search issuer as its first query
        // argument and the query text as its second.
        Feed search = HandshakeManager.createSearchFeed("марс");
        Block block = search.getBlocks().get(0);
        assertEquals("searchsearchsearch", block.getComplexId());
        assertEquals("issuer", block.getDataUrlQueryArgs().getNames()[0]);
        assertEquals("rian", block.getDataUrlQueryArgs().getValues()[0]);
        assertEquals("марс", block.getDataUrlQueryArgs().getValues()[1]);

        // A "/id <issuer> <number>" query changes the second argument from the text to "id", with
        // the number as its value: "/id rian 1006" gives id=1006.
        Block byId = HandshakeManager.createSearchFeed("/id rian 1006").getBlocks().get(0);
        assertEquals("id", byId.getDataUrlQueryArgs().getNames()[1]);
        assertEquals("1006", byId.getDataUrlQueryArgs().getValues()[1]);
    }
}
