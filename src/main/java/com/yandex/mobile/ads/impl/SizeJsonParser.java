/*
 * Parses one JSON size object into a MediaFileInfo. "url" is read through the injected field
 * reader, "w" and "h" are required integers, and a non-empty "sizeType" is stored as the API
 * framework.
 */
package com.yandex.mobile.ads.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class SizeJsonParser implements JsonObjectParser<MediaFileInfo> {

    @NonNull
    private final JsonFieldReader fieldReader;

    public SizeJsonParser(@NonNull JsonFieldReader adField) {
        this.fieldReader = adField;
    }

    @NonNull
    @Override
    public MediaFileInfo parseSize(@NonNull JSONObject sizeJson)
            throws JSONException, TaskException {
        final MediaFileInfo size = new MediaFileInfo();
        size.setUrl(fieldReader.read(sizeJson, "url"));
        // getInt throws JSONException when "w" or "h" is missing or not numeric, which fails the
        // whole parse.
        size.setWidth(sizeJson.getInt("w"));
        size.setHeight(sizeJson.getInt("h"));
        final String sizeType = sizeJson.optString("sizeType");
        // optString gives "" for a missing key, so an absent "sizeType" leaves the API framework
        // unset.
        if (!TextUtils.isEmpty(sizeType)) {
            size.setApiFramework(sizeType);
        }
        return size;
    }
}
