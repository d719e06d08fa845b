/*
 * Turns the JSON "medias" array of an article body into a single body item of type "media". Each
 * array entry is handed to the shared MediaParser singleton, and only the entries it returns as
 * non-null are kept. Callers go through the INSTANCE singleton, and because parseMedia is
 * synchronized, concurrent callers on it run one at a time.
 */
package com;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import ru.belrolia.reader4.data.article.body.BodyItem;
import ru.belrolia.riadata.core.model.Media;
import kotlin.jvm.internal.Intrinsics;

public final class BodyMediaParser {

    public static final BodyMediaParser INSTANCE = new BodyMediaParser();

    // Builds a "media" body item from the "medias" array, or null when nothing could be parsed
    public final synchronized BodyItem parseMedia(JsonObject json) {
        ArrayList medias;
        Intrinsics.checkNotNullParameter(json, "json");
        BodyItem bodyItem = null;
        // A missing key or a value that is not an array gives null rather than an empty item.
        if (!json.has("medias")) {
            return null;
        }
        JsonElement mediasElement = json.get("medias");
        if (!mediasElement.isJsonArray()) {
            return null;
        }
        JsonArray mediasArray = mediasElement.getAsJsonArray();
        medias = new ArrayList();
        int size = mediasArray.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                break;
            }
            JsonElement element = mediasArray.get(i);
            // Entries that are not objects, such as numbers or JSON nulls, are skipped. For
            // example, [obj, 5, obj] with both objects parsed gives two medias.
            if (element.isJsonObject()) {
                MediaParser mediaParser = MediaParser.INSTANCE;
                JsonObject mediaJson = element.getAsJsonObject();
                Intrinsics.checkNotNullExpressionValue(mediaJson, "getAsJsonObject(...)");
                Media media = mediaParser.parseMedia(mediaJson);
                if (media != null) {
                    medias.add(media);
                }
            }
            i++;
        }
        // An item is built only when the list is non-empty, so when every entry fails to parse the
        // method returns null, just as for a missing array.
        if (!medias.isEmpty()) {
            bodyItem = new BodyItem();
            bodyItem.setType("media");
            bodyItem.setMedias(medias);
        }
        return bodyItem;
    }
}
