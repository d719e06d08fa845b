/*
 * Contract for turning one JSON object into a non-null T, failing with JSONException or
 * TaskException.
 */
package com.yandex.mobile.ads.impl;

import com.NonNull3;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonParser2<T> {

    @NonNull3
    T parse(@NonNull3 final JSONObject asset) throws JSONException, TaskException;
}
