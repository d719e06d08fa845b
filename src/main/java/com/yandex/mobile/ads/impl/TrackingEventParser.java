/*
 * Turns a tracking-event JSON object into a TrackingEvent2 holding its type, URL and list of
 * tracking URLs.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackingEventParser implements AdJsonParser {

    @NonNull
    private final JsonFieldReader jsonReader;

    public TrackingEventParser(@NonNull final JsonFieldReader jsonReader) {
        this.jsonReader = jsonReader;
    }

    @NonNull
    @Override
    public ParsedAd parse(@NonNull final JSONObject object) throws JSONException, TaskException {
        final String type = JsonUtils.getString(object, "type");
        final String url = jsonReader.readString(object, "url");
        // getJSONArray throws JSONException when trackingUrls is missing or is not an array, so
        // that key is required; an empty array yields an empty list.
        final JSONArray trackingUrlsArray = object.getJSONArray("trackingUrls");
        final ArrayList<String> trackingUrls = new ArrayList<>();
        // Elements keep their array order.
        for (int i = 0; i < trackingUrlsArray.length(); i++) {
            final String trackingUrl = trackingUrlsArray.getString(i);
            trackingUrls.add(trackingUrl);
        }
        return new TrackingEvent2(type, url, trackingUrls);
    }
}
