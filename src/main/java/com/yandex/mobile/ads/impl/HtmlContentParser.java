/*
 * Turns a JSON response into HtmlContent from its "html" string and its numeric "aspectRatio"
 * field.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class HtmlContentParser implements ResponseParser {

    @NonNull
    private final JsonHelper jsonHelper = new JsonHelper();

    @NonNull
    @Override
    public Object parse(@NonNull final JSONObject jsonObject)
            throws JSONException, TaskException {

        final String html = jsonHelper.getString(jsonObject, "html");
        // getDouble throws JSONException when the key is missing or not numeric; an explicit zero
        // is replaced by the fixed default below.
        float aspectRatio = (float) jsonObject.getDouble("aspectRatio");
        if (aspectRatio == 0.0F) {
            aspectRatio = 1.7777778F;
        }

        return new HtmlContent(html, aspectRatio);
    }

}
