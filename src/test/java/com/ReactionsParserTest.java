/*
 * Tests ReactionsParser. createReactionsItem builds an item with six reaction units,
 * parseReactionsJson fills their counts from a server reactions array and returns the entries it
 * kept as text, and parseStats builds a filled item from a stats answer. The count helper finds a
 * unit by its type code and fails the test when no unit has that type.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.belrolia.reader4.data.article.body.ReactionsBodyItem;
import ru.belrolia.reader4.data.reaction.ReactionUnit;

/** The reaction counts the server sends become the counts of the six units the panel shows. */
public class ReactionsParserTest {

    private static int count(ReactionsBodyItem item, int type) {
        for (ReactionUnit unit : item.getReactionUnits()) {
            // The first unit with a matching type supplies the count.
            if (unit.getType() == type) return unit.getNumber();
        }
        throw new AssertionError("no unit " + type);
    }

    @Test
    public void countsGoToTheirUnitsAndUnusableEntriesAreDropped() {
        ReactionsBodyItem item = ReactionsParser.INSTANCE.createReactionsItem("a1", "rian", "https://x/a1");
        assertEquals(6, item.getReactionUnits().size());
        // Of the five entries, only "like" and "sad" have both a string reaction and a count. A
        // numeric reaction, a missing reaction or a missing count drops its entry. So like lands
        // on unit 5, sad on unit 30, and the others stay 0.
        String kept = ReactionsParser.INSTANCE.parseReactionsJson(
                "{\"reactions\":[{\"reaction\":\"like\",\"count\":3},{\"reaction\":\"sad\",\"count\":1},"
                        + "{\"reaction\":5,\"count\":9},{\"count\":2},{\"reaction\":\"angry\"}]}", item);
        assertEquals(3, count(item, 5));
        assertEquals(1, count(item, 30));
        assertEquals(0, count(item, 40));
        assertEquals(0, count(item, 10));
        assertNotNull(kept);
        assertTrue(kept.contains("\"like\""));
        // The returned text holds only the usable entries, so the count 9 of the numeric-reaction
        // entry is absent.
        assertFalse(kept.contains("\"count\":9"));
    }

    @Test
    public void statsAnswerOfTheServerIsRead() {
        ReactionsBodyItem item = ReactionsParser.INSTANCE.parseStats(
                "{\"id\":\"a1\",\"issuer\":\"rian\",\"stats\":{\"reactions\":[{\"reaction\":\"wow\",\"count\":4}],\"likes\":1}}");
        assertNotNull(item);
        // "wow" goes to unit type 20. Other fields in stats, such as likes, do not stop the parse.
        assertEquals(4, count(item, 20));
        // A JSON array where an object is expected gives null. Text that does not parse gives null
        // from parseReactionsJson too.
        assertNull(ReactionsParser.INSTANCE.parseStats("[1,2]"));
        assertNull(ReactionsParser.INSTANCE.parseReactionsJson("not json {", item));
    }
}
