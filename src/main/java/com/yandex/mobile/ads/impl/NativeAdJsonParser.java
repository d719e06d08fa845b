/*
 * Turns a JSON object into TextContent, which wraps a MediaFileInfo mapped by the EventMapper.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdJsonParser implements JsonParser2 {

    @NonNull
    private final EventMapper eventMapper;

    public NativeAdJsonParser(@NonNull final EventMapper eventMapper) {
        this.eventMapper = eventMapper;
    }

    @NonNull
    @Override
    public Object parse(@NonNull final JSONObject json) throws JSONException, TaskException {
        // A missing "value" key throws TaskException. A present but JSON-null value gives
        // TextContent with a null file. Otherwise the whole object, not just its value, goes to
        // eventMapper.
        if (!json.has("value")) {
            throw new TaskException("Native Ad json has not required attributes");
        }
        final MediaFileInfo file = json.isNull("value") ? null : eventMapper.map(json);
        return new TextContent(file);
    }
}
