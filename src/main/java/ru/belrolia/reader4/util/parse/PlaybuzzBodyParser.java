/*
 * Converts the "playbuzzData" object of a body entry into an ExternalPlaybuzzBodyItem, returning
 * null when that object or a non-empty primitive "sourceUrl" is missing. Title and description are
 * optional and stay null when absent or not primitive, so they never cause a null result.
 */
package ru.belrolia.reader4.util.parse;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ru.belrolia.reader4.data.article.body.ExternalPlaybuzzBodyItem;

class PlaybuzzBodyParser {

    public PlaybuzzBodyParser() {}

    @Nullable
    public static synchronized ExternalPlaybuzzBodyItem parsePlaybuzz(JsonObject bodyItemObj) {
        if (!bodyItemObj.has("playbuzzData")) return null;
        final JsonElement playbuzzDataElem = bodyItemObj.get("playbuzzData");
        if (!playbuzzDataElem.isJsonObject()) return null;
        final JsonObject playbuzzDataObj = playbuzzDataElem.getAsJsonObject();
        if (!playbuzzDataObj.has("sourceUrl")) return null;
        final JsonElement urlElem = playbuzzDataObj.get("sourceUrl");
        if (!urlElem.isJsonPrimitive()) return null;
        final String sourceUrl = urlElem.getAsString();
        if (TextUtils.isEmpty(sourceUrl)) return null;
        // Optional fields are read only when primitive; a JSON null or a nested object leaves the
        // value null instead of rejecting the whole entry.
        String title = null;
        if (playbuzzDataObj.has("title")) {
            final JsonElement titleElem = playbuzzDataObj.get("title");
            if (titleElem.isJsonPrimitive())
                title = titleElem.getAsJsonPrimitive().getAsString();
        }
        String description = null;
        if (playbuzzDataObj.has("description")) {
            final JsonElement descriptionElem = playbuzzDataObj.get("description");
            if (descriptionElem.isJsonPrimitive())
                description = descriptionElem.getAsJsonPrimitive().getAsString();
        }
        // The arguments go in the order source URL, title, description.
        return new ExternalPlaybuzzBodyItem(sourceUrl, title, description);
    }

}
