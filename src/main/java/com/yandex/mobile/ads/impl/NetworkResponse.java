/*
 * Holds one HTTP response as plain public final fields for request code such as
 * ByteArrayRequest.isResponseValid.
 */
package com.yandex.mobile.ads.impl;

import java.util.Map;

public class NetworkResponse {

    /**
     * The data array and headers map are stored as the same references that are passed in.
     */
    public NetworkResponse(final int statusCode, final byte[] data,
            final Map<String, String> headers, final boolean notModified,
            final long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
    }

    /**
     * HTTP status code.
     */
    public final int statusCode;

    /**
     * Response data.
     */
    public final byte[] data;

    public final boolean notModified;

    /**
     * Response headers.
     */
    public final Map<String, String> headers;
}
