/*
 * Request for ad data whose body is kept as raw bytes and handed to a ResponseDataParser built
 * around the given creator, with validity judged by status code and body size.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.NonNull3;

/**
 * byte[] data in response
 */
public class ByteArrayRequest extends BaseAdRequest<AdResponseData> {

    public ByteArrayRequest(
            @NonNull3 final Context context,
            @NonNull3 final ResponseDataCreator<AdResponseData> bannerAdCreator,
            @NonNull3 final AdInteractionTracker interactionTracker,
            @NonNull3 final String url,
            @NonNull3 final String userAgent,
            @NonNull3 final RequestResult.Listener<AdRequestConfig<AdResponseData>> listener
    ) {
        // The creator is wrapped in a new ResponseDataParser, and default RequestOptions are used,
        // so callers can't tune options through this constructor.
        super(
                context,
                interactionTracker,
                url,
                userAgent,
                new ResponseDataParser(bannerAdCreator),
                listener,
                new RequestOptions()
        );
    }

    @Override
    public boolean isResponseValid(@NonNull3 final NetworkResponse response, final int statusCode) {
        // Empty means a null array or one of zero length; a status of 204 with no body is
        // therefore rejected, e.g. 204 with 0 bytes gives false, and 200 with 12 bytes gives true.
        boolean dataIsEmpty = response.data == null || response.data.length <= 0;
        return (200 == statusCode || 204 == statusCode)
                && !dataIsEmpty;
    }
}
