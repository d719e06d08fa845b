/*
 * Reads publisher blocks through a Gson that has PublisherDeserializer registered. A full block
 * gives the id, the title, a fixed type ("publisher", int code 440), the poster media and the
 * country title. A block without a usable id or title gives null. An incomplete poster leaves the
 * media null, and an empty country title leaves the country title null.
 */
package ru.belrolia.reader4.util.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.belrolia.reader4.data.article.Publisher;

/** The publisher block of an article, read through Gson as the article parser registers it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublisherDeserializerTest {

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Publisher.class, new PublisherDeserializer()).create();

    @Test
    public void publisherWithPosterAndCountry() {
        Publisher p = gson.fromJson("{\"id\":\"p1\",\"title\":\"Agency\","
                + "\"poster\":{\"url\":\"http://127.0.0.1/logo.png\",\"width\":64,\"height\":32},"
                + "\"country\":{\"title\":\"Chile\"}}", Publisher.class);
        assertNotNull(p);
        assertEquals("p1", p.getId());
        assertEquals("Agency", p.getTitle());
        assertEquals("publisher", p.getType());
        // The JSON carries no type, so "publisher" and 440 are set by the deserializer.
        assertEquals(440, p.getIntType());
        assertEquals("http://127.0.0.1/logo.png", p.getMedia().getPosterUrl());
        assertEquals(64, p.getMedia().getPosterWidth());
        assertEquals(32, p.getMedia().getPosterHeight());
        assertEquals("Chile", p.getCountryTitle());
    }

    @Test
    public void missingTitleOrIdGivesNoPublisher() {
        // The whole publisher is null when the title is missing or empty, when the id is an
        // object, or when the body is an array.
        assertNull(gson.fromJson("{\"id\":\"p1\"}", Publisher.class));
        assertNull(gson.fromJson("{\"id\":\"p1\",\"title\":\"\"}", Publisher.class));
        assertNull(gson.fromJson("{\"id\":{},\"title\":\"Agency\"}", Publisher.class));
        assertNull(gson.fromJson("[1]", Publisher.class));
    }

    @Test
    public void zeroSizedOrIncompletePosterLeavesPublisherWithoutMedia() {
        // A height of 0 drops the poster even though the URL and width are there. An empty country
        // title is read as no country title.
        Publisher zero = gson.fromJson("{\"id\":\"p1\",\"title\":\"A\","
                + "\"poster\":{\"url\":\"http://127.0.0.1/l.png\",\"width\":64,\"height\":0},"
                + "\"country\":{\"title\":\"\"}}", Publisher.class);
        assertNotNull(zero);
        assertNull(zero.getMedia());
        assertNull(zero.getCountryTitle());
        Publisher noUrl = gson.fromJson("{\"id\":\"p1\",\"title\":\"A\",\"poster\":{\"width\":64,\"height\":32}}",
                Publisher.class);
        // A poster without a URL also gives no media.
        assertNull(noUrl.getMedia());
    }
}
