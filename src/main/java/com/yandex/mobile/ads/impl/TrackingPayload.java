/*
 * Immutable holder pairing a MediaFileInfo with a token string; both are set once in the
 * constructor and only read afterwards through the getters.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public class TrackingPayload
{

    @NonNull
    private final MediaFileInfo data;

    @NonNull
    private final String token;

    public TrackingPayload( @NonNull final MediaFileInfo data, @NonNull final String token )
    {
        this.data = data;
        this.token = token;
    }

    @NonNull
    public MediaFileInfo getData()
    {
        return data;
    }

    @NonNull
    public String getToken()
    {
        return token;
    }

}
