/*
 * Tests MediaParser.parseMedia on Gson objects built from literal JSON. One full object checks
 * each field's mapping. The other cases show which missing, empty or wrongly shaped fields make it
 * return null, and which ones it tolerates.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.belrolia.riadata.core.model.Media;

/** Media objects of article bodies and covers, as the feed and article endpoints send them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaParserTest {

    private static JsonObject json(String s) {
        // Every fixture is a JSON object, so getAsJsonObject never meets an array or a primitive
        // here.
        return JsonParser.parseString(s).getAsJsonObject();
    }

    @Test
    public void fullMediaObjectBecomesMediaWithTypeCodePosterAndDuration() {
        // Width and duration are sent as strings, yet both come out as numbers; height is sent as
        // a number and also works. "Video" maps to type code 20.
        Media media = MediaParser.INSTANCE.parseMedia(json("{\"id\":\"1564995551\",\"type\":\"Video\","
                + "\"issuer\":\"news\",\"sourceUrl\":\"http://127.0.0.1/v.mp4\",\"title\":\"Title\","
                + "\"description\":\"\",\"etag\":\"327553825\",\"extra\":{\"duration\":\"125\"},"
                + "\"poster\":{\"url\":\"http://127.0.0.1/p.jpg\",\"width\":\"640\",\"height\":360,"
                + "\"averageColor\":\"#102030\"}}"));
        assertNotNull(media);
        assertEquals("1564995551", media.getId());
        assertEquals(20, media.getType());
        assertEquals("news", media.getIssuer());
        assertEquals("http://127.0.0.1/v.mp4", media.getSourceUrl());
        assertEquals("Title", media.getTitle());
        // An empty description becomes null, not "", so callers test for null only.
        assertNull("an empty optional string is kept as null", media.getDescription());
        assertEquals("327553825", media.getEtag());
        assertEquals(125L, media.getDuration());
        assertEquals("http://127.0.0.1/p.jpg", media.getPosterUrl());
        assertEquals(640, media.getPosterWidth());
        assertEquals(360, media.getPosterHeight());
        assertEquals("#102030", media.mPosterAverageColor);
    }

    @Test
    public void missingOrEmptyRequiredFieldDropsTheItem() {
        // rest holds a valid issuer and sourceUrl. Each case below differs from the last, valid
        // one only in the field under test.
        String rest = "\"issuer\":\"news\",\"sourceUrl\":\"http://127.0.0.1/i.jpg\"";
        // A missing id, an empty id, a type given as an object and an empty sourceUrl each make
        // the whole item null.
        assertNull(MediaParser.INSTANCE.parseMedia(json("{\"type\":\"image\"," + rest + "}")));
        assertNull(MediaParser.INSTANCE.parseMedia(json("{\"id\":\"\",\"type\":\"image\"," + rest + "}")));
        assertNull(MediaParser.INSTANCE.parseMedia(json("{\"id\":\"1\",\"type\":{}," + rest + "}")));
        assertNull(MediaParser.INSTANCE.parseMedia(json("{\"id\":\"1\",\"type\":\"image\",\"issuer\":\"news\",\"sourceUrl\":\"\"}")));
        assertNotNull(MediaParser.INSTANCE.parseMedia(json("{\"id\":\"1\",\"type\":\"image\"," + rest + "}")));
    }

    @Test
    public void podcastEpisodeAndMalformedOptionalFieldsAreRejected() {
        String base = "\"id\":\"1\",\"type\":\"audio\",\"issuer\":\"news\",\"sourceUrl\":\"http://127.0.0.1/a.mp3\"";
        // The subtype "Podcast-Episode" alone is enough to reject media whose other fields are
        // valid.
        assertNull(MediaParser.INSTANCE.parseMedia(json("{" + base + ",\"subtype\":\"Podcast-Episode\"}")));
        // An explicit null downloadUrl rejects the item.
        assertNull(MediaParser.INSTANCE.parseMedia(json("{" + base + ",\"downloadUrl\":null}")));
        // The poster must be an object carrying a height as well as a width. A string poster, or
        // an object without a height, drops the whole media, not just the poster.
        assertNull(MediaParser.INSTANCE.parseMedia(json("{" + base + ",\"poster\":\"http://127.0.0.1/p.jpg\"}")));
        assertNull(MediaParser.INSTANCE.parseMedia(json("{" + base + ",\"poster\":{\"url\":\"http://127.0.0.1/p.jpg\",\"width\":640}}")));
    }

    @Test
    public void posterWithNullAverageColorKeepsTheMediaWithoutColour() {
        // Unlike a missing height, a null averageColor inside the poster is tolerated; only the
        // colour is left null.
        Media media = MediaParser.INSTANCE.parseMedia(json("{\"id\":\"1\",\"type\":\"image\",\"issuer\":\"news\","
                + "\"sourceUrl\":\"http://127.0.0.1/i.jpg\",\"poster\":{\"url\":\"http://127.0.0.1/p.jpg\","
                + "\"width\":640,\"height\":360,\"averageColor\":null}}"));
        assertNotNull(media);
        assertEquals("http://127.0.0.1/p.jpg", media.getPosterUrl());
        assertNull(media.mPosterAverageColor);
    }

    @Test
    public void unknownTypeStillGivesMediaWithTypeZero() {
        // An unrecognised type string does not drop the item: it gives type 0. With no extra
        // object, the duration is 0.
        Media media = MediaParser.INSTANCE.parseMedia(json(
                "{\"id\":\"1\",\"type\":\"panorama\",\"issuer\":\"news\",\"sourceUrl\":\"http://127.0.0.1/x\"}"));
        assertNotNull(media);
        assertEquals(0, media.getType());
        assertEquals(0L, media.getDuration());
    }
}
