/*
 * Turns a JSON object that describes an external embed into an ExternalBaseBodyItem, or returns
 * null when it has no usable url. A subtype value picks one of five specialized parsers; otherwise
 * a plain base item is created. The url, the subtype and any poster object are then applied to
 * whichever item was chosen. Calls go through the shared instance and are synchronized on it, so
 * concurrent parses run one at a time.
 */
package com;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ru.belrolia.reader4.data.article.body.ExternalBaseBodyItem;
import kotlin.jvm.internal.Intrinsics;

public final class ExternalBodyItemParser {

    public static final ExternalBodyItemParser instance = new ExternalBodyItemParser();

    public final synchronized ExternalBaseBodyItem parseExternalItem(JsonObject json) {
        // Throws at once if the caller passes a null object.
        Intrinsics.checkNotNullParameter(json, "json");

        if(!json.has("url")) {
            return null;
        }

        JsonElement jsonUrl = json.get("url");

        // A url that is JSON null, an object or an array fails this check, so the method returns
        // null instead of letting getAsString throw.
        if (!jsonUrl.isJsonPrimitive()) {
            return null;

        }

        // Numeric or boolean primitives are accepted and read as their string form.
        String url = jsonUrl.getAsString();
        Intrinsics.checkNotNullExpressionValue(url, "getAsString(...)");
        // An empty string is treated the same as a missing url.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // A missing or non-primitive subtype leaves this null, which skips every specialized
        // parser.
        String subtype = null;

        if(json.has("subtype")) {
            JsonElement jsonSubtype = json.get("subtype");

            if (jsonSubtype.isJsonPrimitive()) {
                subtype = jsonSubtype.getAsJsonPrimitive().getAsString();
            }
        }

        ExternalBaseBodyItem item = null;

        // Each name is checked with StringUtils.areEqual and the flag true; a value matching none
        // of the five, such as "other", leaves item null.
        if (subtype != null) {
            if (StringUtils.areEqual("playbuzz", subtype, true)) {
                item = PlaybuzzItemParser.parse(json);
            } else if (StringUtils.areEqual("instagram", subtype, true)) {
                item = InstagramItemParser.INSTANCE.parse(json);
            } else if (StringUtils.areEqual("youtube", subtype, true)) {
                item = YoutubeItemParser.parse(json);
            } else if (StringUtils.areEqual("vkontakte", subtype, true)) {
                item = VkontakteItemParser.INSTANCE.parse(json);
            } else if (StringUtils.areEqual("twitter", subtype, true)) {
                item = TwitterItemParser.INSTANCE.parse(json);
            }
        }

        // Also covers a specialized parser that returned null, so a url-bearing input always
        // yields an item.
        if (item == null) {
            item = new ExternalBaseBodyItem();
        }

        // Applied after parsing, so these values replace anything a specialized parser set; for
        // {"url":"a","subtype":"other"} the result is a base item with url "a" and subtype
        // "other".
        item.setSubType(subtype);
        item.setUrl(url);

        // A missing poster, or one that is not a JSON object, is skipped.
        if (json.has("poster")) {
            JsonElement jsonPoster = json.get("poster");

            if (jsonPoster.isJsonObject()) {
                PosterParser.parse(jsonPoster.getAsJsonObject(), item);
            }
        }

        return item;
    }
}
