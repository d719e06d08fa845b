/*
 * Builds a Gson with a RuntimeTypeAdapterFactory for IBodyItem and a BodyDeserializer that carries
 * the article's URL, id and issuer. It then feeds that Gson one body element as JSON at a time.
 * The "type" of each element picks the item class. The tests check the fields each item keeps and
 * that the article id reaches the items. They also check that a missing type, an unknown type, a
 * wrong shape or empty content gives null instead of an item.
 */
package ru.belrolia.reader4.util.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import ru.belrolia.reader4.data.article.IBodyItem;
import ru.belrolia.reader4.data.article.body.BodyItem;
import ru.belrolia.reader4.data.article.body.DateTimeBodyItem;
import ru.belrolia.reader4.data.article.body.HeadlineBodyItem;
import ru.belrolia.reader4.data.article.body.LeadBodyItem;
import ru.belrolia.reader4.data.article.body.QuoteItem;
import ru.belrolia.reader4.data.article.body.TagsBodyItem;

/** The body elements of an article, as the server sends them, become the items the article screen shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BodyDeserializerTest {

    /** Registered as ArticleFull.generateBody registers it. */
    private static Gson gson() {
        // A new deserializer for each call, so the URL, article id and issuer set here apply only
        // to that parse.
        BodyDeserializer deserializer = new BodyDeserializer();
        deserializer.setExtra("http://127.0.0.1/article/1001.html");
        deserializer.setArticleId("1001");
        deserializer.setIssuer("rian");
        return new GsonBuilder()
                .registerTypeAdapterFactory(RuntimeTypeAdapterFactory.of(IBodyItem.class))
                .registerTypeAdapter(IBodyItem.class, deserializer)
                .create();
    }

    private static IBodyItem item(String json) {
        // A fresh Gson for each element, so nothing set during one parse carries into the next.
        return gson().fromJson(json, IBodyItem.class);
    }

    @Test
    public void serverBodyElementsBecomeTheirItems() {
        HeadlineBodyItem headline = (HeadlineBodyItem) item("{\"type\":\"headline\",\"headline\":{\"title\":\"Title\"}}");
        assertEquals("Title", headline.getTitle());
        DateTimeBodyItem date = (DateTimeBodyItem) item("{\"type\":\"publicationDateTime\",\"publicationDateTime\":{\"unix\":1700000000}}");
        assertEquals(1700000000L, date.getUnixTime());
        assertEquals("Lead text", ((LeadBodyItem) item("{\"type\":\"lead\",\"lead\":\"Lead text\"}")).getLead());
        BodyItem html = (BodyItem) item("{\"type\":\"html\",\"html\":\"<p>Text</p>\"}");
        assertEquals("<p>Text</p>", html.getHtml());
        // The html element has no id of its own; the item gets "1001" from setArticleId.
        assertEquals("1001", html.getArticleId());
        QuoteItem quote = (QuoteItem) item("{\"type\":\"quote\",\"quote\":{\"text\":\"Said\",\"author\":\"A\"}}");
        assertEquals("Said", quote.getQuote());
        // Of the three list entries only the one with a title becomes a tag. The entry without a
        // title and the bare string are skipped, which leaves ["Economy"].
        TagsBodyItem tags = (TagsBodyItem) item("{\"type\":\"lists\",\"lists\":[{\"issuer\":\"rian\",\"id\":\"economy\","
                + "\"title\":\"Economy\",\"url\":\"http://127.0.0.1/l\"},{\"id\":\"x\"},\"bad\"]}");
        assertEquals(List.of("Economy"), tags.getAllTags());
    }

    @Test
    public void elementsWithoutUsableContentAreDropped() {
        // An element with no type, an unknown type or a top-level array each gives null rather
        // than an exception.
        assertNull(item("{\"lead\":\"no type\"}"));
        assertNull(item("{\"type\":\"unknown-kind\",\"x\":1}"));
        assertNull(item("[1,2]"));
        // Content that is present but unusable also gives null: an empty lead, a quote without
        // text, a headline given as a string, a list whose only entry has no title, and an html
        // element with no html field.
        assertNull(item("{\"type\":\"lead\",\"lead\":\"\"}"));
        assertNull(item("{\"type\":\"quote\",\"quote\":{\"author\":\"A\"}}"));
        assertNull(item("{\"type\":\"headline\",\"headline\":\"not an object\"}"));
        assertNull(item("{\"type\":\"lists\",\"lists\":[{\"id\":\"no title\"}]}"));
        assertNull(item("{\"type\":\"html\"}"));
    }

    @Test
    public void linkedArticleWhosePublishedAtIsADateStringIsDropped() {
        // A date string in publishedAt makes the whole linked-article element give null, even
        // though its id, issuer, title and url are all present.
        assertNull(item("{\"type\":\"article\",\"article\":{\"id\":\"7\",\"issuer\":\"rian\",\"title\":\"Seven\","
                + "\"url\":\"http://127.0.0.1/article/7.html\",\"publishedAt\":\"2024-05-01 10:00\"}}"));
    }
}
