/*
 * Builds an ExternalYoutubeBodyItem from the youtubeData child of a JSON object. It returns null
 * unless that child is an object holding two non-empty primitive strings, one under url and one
 * under a second key. The method is static synchronized, so concurrent calls are serialized on the
 * class lock.
 */
package com;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ru.belrolia.reader4.data.article.body.ExternalYoutubeBodyItem;

public abstract class YoutubeParser {

    public static synchronized ExternalYoutubeBodyItem parseYoutubeItem(JsonObject jsonObject) {
        JsonElement youtubeElement;
        ExternalYoutubeBodyItem externalYoutubeBodyItem = null;
        // The assignment inside the condition fetches the child only after has confirms the key is
        // present.
        if (jsonObject.has("youtubeData")
                && (youtubeElement = jsonObject.get("youtubeData")).isJsonObject()) {
            JsonObject asJsonObject = youtubeElement.getAsJsonObject();
            if (asJsonObject.has("url")) {
                JsonElement urlElement = asJsonObject.get("url");
                if (urlElement.isJsonPrimitive()) {
                    String url = urlElement.getAsString();
                    if (url != null && !TextUtils.isEmpty(url) && asJsonObject.has("")) {
                        JsonElement dataElement = asJsonObject.get("");
                        if (dataElement.isJsonPrimitive()) {
                            String itemData = dataElement.getAsString();
                            if (itemData != null && !TextUtils.isEmpty(itemData)) {
                                // Note the argument order: the second key's value is passed before
                                // the url.
                                externalYoutubeBodyItem = new ExternalYoutubeBodyItem(itemData, url);
                            }
                        }
                    }

                }
            }
        }
        return externalYoutubeBodyItem;
    }

}
