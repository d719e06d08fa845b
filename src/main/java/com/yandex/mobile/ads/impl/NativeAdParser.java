/*
 * Turns a native ad JSON object into a ContainerSet made of a type string plus a list of title and
 * URL entries, reading each URL through the injected JsonFieldReader.
 */
package com.yandex.mobile.ads.impl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NativeAdParser implements AdJsonParser {

    private static final String JSON_KEY_TYPE = "type";
    private static final String JSON_KEY_ITEMS = "items";
    private static final String JSON_KEY_TITLE = "title";
    private static final String JSON_KEY_URL = "url";

    @androidx.annotation.NonNull
    private final JsonFieldReader reader;

    public NativeAdParser(@androidx.annotation.NonNull JsonFieldReader reader) {
        this.reader = reader;
    }

    @Override
    @androidx.annotation.NonNull
    public ParsedAd parse(@androidx.annotation.NonNull JSONObject jsonObject) throws JSONException, TaskException {
        String type = JsonUtils.getString(jsonObject, JSON_KEY_TYPE);
        // JSONObject.getJSONArray throws JSONException when "items" is missing or is not an array,
        // so such input never reaches the empty check below.
        JSONArray itemsJson = jsonObject.getJSONArray(JSON_KEY_ITEMS);
        List<ContainerSet.Entry> items = new ArrayList<>();
        for (int i = 0; i < itemsJson.length(); i++) {
            final JSONObject itemJson = itemsJson.getJSONObject(i);
            String itemTitle = JsonUtils.getString(itemJson, JSON_KEY_TITLE);
            String itemUrl = reader.parseUrl(itemJson, JSON_KEY_URL);
            items.add(new ContainerSet.Entry(itemTitle, itemUrl));
        }
        // An "items" array of length zero is rejected with TaskException, so a returned
        // ContainerSet always holds at least one entry.
        if (items.isEmpty() ) {
            throw new TaskException("Native Ad json has not required attributes");
        }
        return new ContainerSet(type, items);
    }
}
