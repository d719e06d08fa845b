/*
 * Turns a network response into VAST ad data. The body is decoded to a string and parsed, and the
 * raw text is kept alongside when a response header enables it. Empty data, a parse that yields
 * null and any exception all give null.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class VastLoader {

    @NonNull
    private final VastParser vastParser;

    @NonNull
    private final Base64Decoder stringExtractor;

    public VastLoader(@NonNull final Context context) {
        stringExtractor = new Base64Decoder();
        vastParser = new VastParser(context);
    }

    @Nullable
    public VastAdData loadAd(@NonNull final NetworkResponse response) {
        final String data = stringExtractor.decode(response);
        if (!TextUtils.isEmpty(data)) {
            try {
                final VideoAdBundle vastAdData = vastParser.parse(data);
                if (vastAdData != null) {
                    final Map<String, String> params = response.headers;
                    // With no headers, or with YMAD_RAW_VAST_ENABLED absent, the raw VAST text is
                    // not kept.
                    final boolean rawAdEnabled = params != null
                            ? HeaderUtils.getBoolean(params, ResponseHeader.YMAD_RAW_VAST_ENABLED, false)
                            : false;

                    return new VastAdData(vastAdData, rawAdEnabled ? data : null);
                }
            } catch (final Exception ex) {
                // ignored
            }
        }

        return null;
    }

}
