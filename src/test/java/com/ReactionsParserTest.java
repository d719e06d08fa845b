package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader4.data.article.body.ReactionsBodyItem;
import ru.belrolia.reader4.data.reaction.ReactionUnit;
import ru.belrolia.reader4.util.parse.CommentsReactionsDeserializer;

/** Reaction counts as the server sends them: an article's stats in its extra, a comment's bare array. */
public class ReactionsParserTest {

    private static List<Integer> numbers(ReactionsBodyItem item) {
        List<Integer> out = new ArrayList<>();
        for (ReactionUnit unit : item.getReactionUnits()) {
            out.add(unit.getNumber());
        }
        return out;
    }

    @Test
    public void articleStatsFillTheSixUnitsByReactionName() {
        ReactionsBodyItem item = ReactionsParser.INSTANCE.parseStats("{\"stats\":{\"views\":10,\"reactions\":["
                + "{\"reaction\":\"like\",\"count\":3},{\"reaction\":\"wow\",\"count\":2.7},"
                + "{\"reaction\":\"dislike\"},{\"reaction\":\"angry\",\"count\":\"7\"},"
                + "{\"reaction\":\"unknown\",\"count\":9},{\"reaction\":5,\"count\":4},{\"count\":4},\"x\"]}}");
        assertNotNull(item);
        // units in order like(5), haha(10), wow(20), sad(30), angry(40), dislike(50); a missing or
        // non-numeric count is 0, an unknown name or a non-string reaction changes nothing
        assertEquals(List.of(3, 0, 2, 0, 0, 0), numbers(item));
        for (ReactionUnit unit : item.getReactionUnits()) {
            assertFalse(unit.isOn());
        }
    }

    @Test
    public void articleStatsWithoutUsableReactionsGiveNull() {
        assertNull(ReactionsParser.INSTANCE.parseStats("{\"stats\":{\"reactions\":["));
        assertNull(ReactionsParser.INSTANCE.parseStats("[]"));
        assertNull(ReactionsParser.INSTANCE.parseStats("{\"views\":1}"));
        assertNull(ReactionsParser.INSTANCE.parseStats("{\"stats\":\"none\"}"));
        assertNull(ReactionsParser.INSTANCE.parseStats("{\"stats\":{\"reactions\":{}}}"));
        assertNull(ReactionsParser.INSTANCE.parseStats("{\"stats\":{\"reactions\":[{\"count\":1}]}}"));
    }

    @Test
    public void reactionsAnswerKeepsOnlyUsableEntriesAndFillsTheItem() {
        ReactionsBodyItem item = ReactionsParser.INSTANCE.createReactionsItem("id1", "news", "http://127.0.0.1/a");
        String kept = ReactionsParser.INSTANCE.parseReactionsJson(
                "{\"reactions\":[{\"reaction\":\"sad\",\"count\":5},{\"reaction\":null},{\"count\":2}]}", item);
        assertEquals(JsonParser.parseString("{\"reactions\":[{\"reaction\":\"sad\",\"count\":5}]}"),
                JsonParser.parseString(kept));
        assertEquals(List.of(0, 0, 0, 5, 0, 0), numbers(item));
        assertNull(ReactionsParser.INSTANCE.parseReactionsJson("not json {", item));
        assertNull(ReactionsParser.INSTANCE.parseReactionsJson("{\"reactions\":[]}", item));
    }

    @Test
    public void commentReactionsArrayIsReadAsAReactionsItem() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ReactionsBodyItem.class, new CommentsReactionsDeserializer())
                .create();
        ReactionsBodyItem item = gson.fromJson(
                "[{\"reaction\":\"haha\",\"count\":2},{\"reaction\":\"like\",\"count\":1}]", ReactionsBodyItem.class);
        assertEquals(List.of(1, 2, 0, 0, 0, 0), numbers(item));
        try {
            gson.fromJson("{\"reaction\":\"haha\"}", ReactionsBodyItem.class);
            assertTrue("an object instead of the array must fail", false);
        } catch (IllegalStateException | JsonParseException expected) {
            // the deserializer expects the bare array the server sends
        }
    }
}
