/*
 * Picks the JSON parser for an ad by reading its "type" field and looking it up in a map that is
 * built on first use.
 */
package com.yandex.mobile.ads.impl;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdTypeResolver2 {

    @Nullable
    private Map<String, AdJsonParser> parsersByType;
    @NonNull
    private final JsonFieldReader parserFactory = new JsonFieldReader();

    /**
     * Gives code that holds a resolver access to that resolver's JsonFieldReader.
     */
    public static JsonFieldReader getParserFactory(AdTypeResolver2 resolver) {
        return resolver.parserFactory;
    }

    @Nullable
    public AdJsonParser resolve(@NonNull final JSONObject data) throws JSONException, TaskException {
        final String adType = JsonUtils.readString(data, "type");
        // The map is created on the first resolve call and then reused by every later call.
        if (parsersByType == null) {
            parsersByType = new ParserMap(this);
        }
        return parsersByType.get(adType);
    }
}
