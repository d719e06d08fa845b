/*
 * Builds an Author from a JSON object through the one shared instance, which parses under a lock.
 * A non-empty primitive displayName is required. Position and avatar are optional and fall back to
 * null. An avatar object is passed to MediaMapper for conversion into Media.
 */
package com;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ru.belrolia.reader4.data.article.Author;
import ru.belrolia.riadata.core.model.Media;
import kotlin.jvm.internal.Intrinsics;

public final class AuthorParser {
    public static final AuthorParser instance = new AuthorParser();

    public final synchronized Author parseAuthor(JsonObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "json");
        Media media = null;
        JsonElement jsonElement;
        JsonElement jsonElement2;
        if (jsonObject.has("displayName")) {
            JsonElement jsonElement3 = jsonObject.get("displayName");
            if (jsonElement3.isJsonPrimitive()) {
                String asString = jsonElement3.getAsJsonPrimitive().getAsString();
                // An empty displayName yields no author at all, whereas an empty position only
                // becomes null.
                if (TextUtils.isEmpty(asString)) {
                    return null;
                }
                String str = null;
                if (jsonObject.has("position")) {
                    jsonElement = jsonObject.get("position");
                    if (jsonElement.isJsonPrimitive()) {
                        String asString2 = jsonElement.getAsJsonPrimitive().getAsString();
                        // Example: a position of "" and a position that is an object both leave
                        // str null.
                        str = TextUtils.isEmpty(asString2) ? null : asString2;
                    }
                }
                if (jsonObject.has("avatar")) {
                    jsonElement2 = jsonObject.get("avatar");
                    // An avatar that is not an object, such as a plain string, is skipped and
                    // media stays null.
                    if (jsonElement2.isJsonObject()) {
                        MediaMapper mediaMapper = MediaMapper.INSTANCE;
                        JsonObject asJsonObject = jsonElement2.getAsJsonObject();
                        Intrinsics.checkNotNullExpressionValue(asJsonObject, "getAsJsonObject(...)");
                        media = mediaMapper.parseMedia(asJsonObject);
                    }
                }
                return new Author(asString, str, media);
            }
        }
        // Reached when displayName is missing or is an object, an array or JSON null, none of
        // which count as primitives.
        return null;
    }
}
