/*
 * Builds a HeadlineBodyItem from the headline object of a body item. It passes through the
 * caller's id, issuer and attributes, plus an optional cover parsed by MediaParser.
 */
package ru.belrolia.reader4.util.parse;

import android.text.TextUtils;

import com.MediaParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ru.belrolia.reader4.data.article.body.HeadlineBodyItem;
import ru.belrolia.riadata.core.model.Media;

public final class HeadlineBodyParser {
    public static final HeadlineBodyParser INSTANCE;

    static {
        INSTANCE = new HeadlineBodyParser();
    }

    public final synchronized HeadlineBodyItem parseHeadline(
            JsonObject json,
            String pId,
            String pIssuer,
            String attributes
    ) {
        // A missing headline or title returns null silently, but a headline or cover that is
        // present yet not an object also logs an error.
        if (json.has("headline") != true) {
            return null;
        }
        JsonElement headline_elem = json.get("headline");
        if (headline_elem.isJsonObject() != true) {
            BodyDeserializer.Companion.logError();
            return null;
        }
        JsonObject headline_obj = headline_elem.getAsJsonObject();
        if (headline_obj.has("title") != true) {
            return null;
        }
        JsonElement title_elem = headline_obj.get("title");
        if (!title_elem.isJsonPrimitive()) {
            return null;
        } else {
            String title = title_elem.getAsString();

            // An empty title rejects the whole headline even when a cover is present.
            if (TextUtils.isEmpty(title)) {
                return null;
            }
            Media cover = null;
            if (headline_obj.has("cover")) {
                JsonElement cover_elem = headline_obj.get("cover");
                if (cover_elem.isJsonObject() != true) {
                    BodyDeserializer.Companion.logError();
                    return null;
                }
                // With no cover key the item is built with a null cover; whatever parseMedia
                // returns is passed on as is.
                cover = MediaParser.INSTANCE.parseMedia(cover_elem.getAsJsonObject());
            }
            return new HeadlineBodyItem(title, pId, pIssuer, cover, attributes);
        }
    }
}
