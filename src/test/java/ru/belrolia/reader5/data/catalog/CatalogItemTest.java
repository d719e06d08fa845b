/*
 * Checks the factory on ICatalogItem's companion, which turns a section's display type, id, name,
 * feeds and optional stream URL into a catalog row with a numeric row type. Display types are
 * matched exactly, so a differently cased or unknown type gives null instead of a row.
 */
package ru.belrolia.reader5.data.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Catalog sections from the handshake become catalog rows by their display type. */
public class CatalogItemTest {

    private final List<FeedItem> feeds = Collections.singletonList(
            new FeedItem("s1", "f1", "s1/f1", "Feed", null, false));

    @Test
    public void displayTypePicksTheRowKind() {
        ICatalogItem.Companion c = ICatalogItem.Companion;
        assertEquals(1, c.createFromDisplayType("default", "s1", "News", feeds, null).getType());
        assertEquals(2, c.createFromDisplayType("multimedia", "s1", "Media", feeds, null).getType());
        assertEquals(3, c.createFromDisplayType("radio", "s1", "Radio", feeds, "http://127.0.0.1/stream").getType());
        // The display type and stream URL are the same as on the line above, but the feed list is
        // empty, which changes the row type from 3 to 6.
        assertEquals("a radio section with a stream and no feeds is a stream row",
                6, c.createFromDisplayType("radio", "s1", "Radio", Collections.<FeedItem>emptyList(), "http://127.0.0.1/stream").getType());
        assertNull("display types match exactly", c.createFromDisplayType("Radio", "s1", "Radio", feeds, null));
        assertNull(c.createFromDisplayType("unknown", "s1", "X", feeds, null));
        // Title rows come from a separate factory rather than from a display type.
        CatalogTitleItem title = c.createTitleItem("t1", "Title");
        assertEquals(4, title.getType());
        assertEquals("Title", title.getSectionName());
        assertTrue(c.createFromDisplayType("default", "s1", "News", feeds, null) instanceof CatalogRubricItem);
    }
}
