/*
 * Builds an ExternalPlaybuzzBodyItem from the playbuzzData object inside a JSON element. Each step
 * checks that a key exists and has the expected JSON kind before reading it. A missing or wrongly
 * typed sourceUrl, or an empty one, gives null, while a missing title or description only leaves
 * that part null.
 */
package com;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ru.belrolia.reader4.data.article.body.ExternalPlaybuzzBodyItem;

public abstract class PlaybuzzParser {
    /**
     * The method is synchronized on the PlaybuzzParser class, so only one call runs at a time
     * across all threads.
     */
    public static synchronized ExternalPlaybuzzBodyItem parsePlaybuzzData(JsonObject jsonObject) {
        if (!jsonObject.has("playbuzzData")) {
            return null;
        }
        JsonElement jsonElement = jsonObject.get("playbuzzData");
        // A playbuzzData key that holds a string, an array or JSON null is treated as absent.
        if (!jsonElement.isJsonObject()) {
            return null;
        }
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        if (!asJsonObject.has("sourceUrl")) {
            return null;
        }
        JsonElement sourceUrlElement = asJsonObject.get("sourceUrl");
        if (!sourceUrlElement.isJsonPrimitive()) {
            return null;
        }
        String description = null;
        String asString = sourceUrlElement.getAsString();
        // TextUtils.isEmpty catches the empty string. Without this check an item with no source
        // would be built.
        if (TextUtils.isEmpty(asString)) {
            return null;
        }
        JsonElement titleElement;
        String elementStringValue;
        // The assignment inside the condition runs only when has() is true, so get() is never
        // called on a missing key.
        if (asJsonObject.has("title") && (titleElement = asJsonObject.get("title")).isJsonPrimitive()) {
            elementStringValue = titleElement.getAsJsonPrimitive().getAsString();
        } else {
            elementStringValue = null;
        }
        if (asJsonObject.has("description")) {
            JsonElement descriptionElement = asJsonObject.get("description");
            if (descriptionElement.isJsonPrimitive()) {
                description = descriptionElement.getAsJsonPrimitive().getAsString();
            }
        }
        // Arguments go in the order source URL, title, description, and either of the last two may
        // be null.
        return new ExternalPlaybuzzBodyItem(asString, elementStringValue, description);
    }
}
