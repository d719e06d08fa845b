/*
 * Parses an informer reply with Gson and checks its two lists: breaking items, ordered by the
 * CompareBreakings comparator, and online broadcasts with their broadcasting entries. A second
 * test shows that Broadcasting's shown flag can change without affecting equality or the hash
 * computed without that flag, while a different publishedAt does change that hash.
 */
package ru.belrolia.riadata.informer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The informer reply (breaking news and the online broadcast) as the informer source sends it. */
public class InformerReplyTest {

    /**
     * The breakings arrive as b2, b1, b0, so the sort has to reorder them. b1 has no publishedAt
     * and b0 is earlier than b2, which gives b1, b0, b2 after sorting.
     */
    private static final String REPLY = "{\"informer\":{"
            + "\"breaking\":[{\"id\":\"b2\",\"issuer\":\"news\",\"type\":\"text\",\"title\":\"Later\","
            + "\"publishedAt\":1700000200,\"url\":\"http://127.0.0.1/b2\"},"
            + "{\"id\":\"b1\",\"issuer\":\"news\",\"title\":\"Undated\"},"
            + "{\"id\":\"b0\",\"issuer\":\"news\",\"title\":\"Earlier\",\"publishedAt\":1700000100}],"
            + "\"online\":[{\"id\":\"o1\",\"issuer\":\"news\",\"title\":\"Live\",\"url\":\"http://127.0.0.1/o1\","
            + "\"publishedAt\":1700000000,\"broadcasting\":[{\"publishedAt\":1700000050,\"title\":\"First entry\"}]}]}}";

    @Test
    public void replyGivesBreakingsInPublishOrderAndTheOnlineWithItsEntries() {
        InformerIncomeData data = new Gson().fromJson(REPLY, AnswerInformer.class).getInformer();
        List<Breaking> breakings = new ArrayList<>(data.getBreaking());
        // The companion object of CompareBreakings is itself passed as the Comparator.
        breakings.sort(CompareBreakings.Companion);
        assertEquals("a breaking without publishedAt sorts first", "b1", breakings.get(0).getId());
        assertEquals("b0", breakings.get(1).getId());
        assertEquals("b2", breakings.get(2).getId());
        assertNull(breakings.get(0).getUrl());

        Online online = data.getOnline().get(0);
        assertEquals("Live", online.getTitle());
        assertEquals("First entry", online.getBroadcasting().get(0).getTitle());
    }

    @Test
    public void shownFlagStaysOutOfTheEntryIdentity() {
        Gson gson = new Gson();
        Broadcasting stored = gson.fromJson("{\"publishedAt\":5,\"title\":\"Entry\"}", Broadcasting.class);
        Broadcasting again = gson.fromJson("{\"publishedAt\":5,\"title\":\"Entry\"}", Broadcasting.class);
        // Because equality ignores the flag, an entry already marked as shown still matches a
        // freshly parsed copy of the same entry.
        stored.setShown(true);
        assertTrue(stored.isShown());
        assertEquals(again.hashWithoutIsShown(), stored.hashWithoutIsShown());
        assertEquals(again, stored);
        Broadcasting other = gson.fromJson("{\"publishedAt\":6,\"title\":\"Entry\"}", Broadcasting.class);
        assertNotEquals(other.hashWithoutIsShown(), stored.hashWithoutIsShown());
    }
}
