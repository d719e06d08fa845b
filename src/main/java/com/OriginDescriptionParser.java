/*
 * Reads an article's origin link from JSON and stores it on the ArticleFull as an OriginDesc made
 * of a title, a url and a raw publish time. A primitive url is required. When title is absent it
 * defaults to the localized pub_original1 string, and when publishedAtRaw is absent it defaults to
 * an empty string. Any of these fields that is present but not primitive stops parsing and leaves
 * the article unchanged. The shared instance runs under a lock.
 */
package com;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader4.data.article.OriginDesc;
import kotlin.jvm.internal.Intrinsics;

public final class OriginDescriptionParser {
    public static final OriginDescriptionParser instance = new OriginDescriptionParser();

    public final synchronized void applyOriginDescription(JsonObject jsonObject, ArticleFull articleFull) {
        Intrinsics.checkNotNullParameter(jsonObject, "json");
        Intrinsics.checkNotNullParameter(articleFull, "article");
        String string;
        if (jsonObject.has("url")) {
            JsonElement jsonElement = jsonObject.get("url");
            if (jsonElement.isJsonPrimitive()) {
                if (jsonObject.has("title")) {
                    JsonElement jsonElement2 = jsonObject.get("title");
                    if (jsonElement2.isJsonPrimitive()) {
                        string = jsonElement2.getAsString();
                        Intrinsics.checkNotNull(string);
                    } else {
                        return;
                    }
                } else {
                    // Only a missing title falls back to the resource string; a title that is
                    // present must be primitive.
                    string = ReaderApp.getInstance2().getString(R.string.pub_original1);
                    Intrinsics.checkNotNull(string);
                }
                String publishedAtRaw;
                if (jsonObject.has("publishedAtRaw")) {
                    JsonElement jsonElement3 = jsonObject.get("publishedAtRaw");
                    if (jsonElement3.isJsonPrimitive()) {
                        publishedAtRaw = jsonElement3.getAsString();
                    } else {
                        return;
                    }
                } else {
                    // Example: {"url":"u"} on its own yields OriginDesc(resource title, "u", "").
                    publishedAtRaw = "";
                }
                // Any exception from getAsString or from building the OriginDesc is swallowed, so
                // the article keeps its previous origin description.
                try {
                    String asString = jsonElement.getAsString();
                    Intrinsics.checkNotNull(asString);
                    Intrinsics.checkNotNull(publishedAtRaw);
                    articleFull.setOriginDescription(new OriginDesc(string, asString, publishedAtRaw));
                } catch (Exception ignored) {
                }
            } else {
                return;
            }
        } else {
            return;
        }
    }
}
