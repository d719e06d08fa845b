/*
 * Builds a SeparatorItem from a body entry's "publishedAt" timestamp and its optional "label"
 * text, returning null when "publishedAt" is absent.
 */
package ru.belrolia.reader4.util.parse;

import androidx.annotation.Nullable;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ru.belrolia.reader4.data.article.body.SeparatorItem;

class SeparatorParser {

    public SeparatorParser() {}

    @Nullable
    public static synchronized SeparatorItem parseSeparator(JsonObject bodyItemObj) {
        if (!bodyItemObj.has("publishedAt")) return null;

        long date = bodyItemObj.get("publishedAt").getAsLong();

        // A missing or non-primitive label leaves the title null, and the separator is still
        // created.
        String title = null;
        if (bodyItemObj.has("label")) {
            final JsonElement titleElem = bodyItemObj.get("label");
            if (titleElem.isJsonPrimitive())
                title = titleElem.getAsString();
        }

        SeparatorItem item = new SeparatorItem(date, title);
        return item;
    }

}
