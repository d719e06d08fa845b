/*
 * Turns a JSON object into a holder of instream video ads. It reads the VAST markup string under
 * the "vast" key, parses it into a document, and converts that document's video ads into cache
 * keys.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.NonNull3;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VastResponseParser implements JsonObjectParser {
    @NonNull3
    private final VideoAdConverter<InstreamAdMedia> responseLoader;
    @NonNull3
    private final JsonValueReader stringExtractor = new JsonValueReader();
    @NonNull3
    private final VastXmlParser vastParser;

    public VastResponseParser(@NonNull3 Context context) {
        this.responseLoader = new VideoAdConverter<>(context, new InstreamAdMediaFactory());
        this.vastParser = new VastXmlParser(context);
    }

    @Override
    @NonNull3
    public Object parse(@NonNull3 JSONObject jSONObject) throws JSONException, TaskException {
        String vast = this.stringExtractor.readString(jSONObject, "vast");
        VastDocument vastDocument = null;
        try {
            vastDocument = this.vastParser.parse(vast);
        } catch (Exception unused) {
        }
        if (vastDocument != null) {
            List<CacheKey<InstreamAdMedia>> list = this.responseLoader.convert(vastDocument.getVideoAds());
            if (!list.isEmpty()) {
                return new VideoAdsHolder(list);
            }
            throw new TaskException("Invalid VAST in response");
        }
        throw new TaskException("Invalid VAST in response");
    }
}
