package com;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import ru.belrolia.reader4.data.article.body.BodyItem;
import ru.belrolia.riadata.core.model.Media;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns the "medias" array of an article body JSON object into a single body item.
 */
public final class BodyMediaParser {

    public static final BodyMediaParser INSTANCE = new BodyMediaParser();

    // Builds a "media" body item from the "medias" array, or null when nothing could be parsed
    public final synchronized BodyItem parseMedia(JsonObject json) {
        ArrayList arrayList;
        Intrinsics.checkNotNullParameter(json, "json");
        BodyItem bodyItem = null;
        if (!json.has("medias")) {
            return null;
        }
        JsonElement jsonElement = json.get("medias");
        // A "medias" value that is null or not an array gives null.
        if (!jsonElement.isJsonArray()) {
            return null;
        }
        JsonArray asJsonArray = jsonElement.getAsJsonArray();
        ArrayList arrayList2 = new ArrayList();
        int size = asJsonArray.size();
        int i = 0;
        while (true) {
            arrayList = arrayList2;
            if (i >= size) {
                break;
            }
            JsonElement jsonElement2 = asJsonArray.get(i);
            // Elements that are not objects, and those MediaParser rejects, are skipped, so one
            // bad element does not drop the rest.
            if (jsonElement2.isJsonObject()) {
                MediaParser mediaParser = MediaParser.INSTANCE;
                JsonObject asJsonObject = jsonElement2.getAsJsonObject();
                Intrinsics.checkNotNullExpressionValue(asJsonObject, "getAsJsonObject(...)");
                Media parseMedia = mediaParser.parseMedia(asJsonObject);
                if (parseMedia != null) {
                    arrayList.add(parseMedia);
                }
            }
            i++;
            arrayList2 = arrayList;
        }
        // An empty or fully rejected array gives null, not a media item with no media.
        if (!arrayList.isEmpty()) {
            bodyItem = new BodyItem();
            bodyItem.setType("media");
            bodyItem.setMedias(arrayList);
        }
        return bodyItem;
    }
}
