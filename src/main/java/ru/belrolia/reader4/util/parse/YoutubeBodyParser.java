/*
 * Turns the "youtubeData" object of an article body entry into an ExternalYoutubeBodyItem, or
 * returns null when the entry cannot be used. Both "url" and "id" must be present, primitive and
 * non-empty, and any failed check along the way yields null, so callers must handle a null result.
 */
package ru.belrolia.reader4.util.parse;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ru.belrolia.reader4.data.article.body.ExternalYoutubeBodyItem;

class YoutubeBodyParser {

    public YoutubeBodyParser() {}

    @Nullable
    public static synchronized ExternalYoutubeBodyItem parseYoutube(JsonObject bodyItemObj) {
        if (!bodyItemObj.has("youtubeData")) return null;
        final JsonElement youtubeDataElem = bodyItemObj.get("youtubeData");
        if (!youtubeDataElem.isJsonObject()) return null;
        final JsonObject youtubeDataObj = youtubeDataElem.getAsJsonObject();
        if (!youtubeDataObj.has("url")) return null;
        final JsonElement urlElem = youtubeDataObj.get("url");
        if (!urlElem.isJsonPrimitive()) return null;
        final String url = urlElem.getAsString();
        if (TextUtils.isEmpty(url)) return null;
        if (!youtubeDataObj.has("id")) return null;
        final JsonElement idElem = youtubeDataObj.get("id");
        if (!idElem.isJsonPrimitive()) return null;
        final String id = idElem.getAsString();
        if (TextUtils.isEmpty(id)) return null;
        // The constructor takes the id first and the URL second.
        return new ExternalYoutubeBodyItem(id, url);
    }

}
