package com;

/**
 * HTTP status codes as the recommendations client reads them.
 */
public final class HttpCodes {
    private HttpCodes() {
    }

    /** True for a 2xx status. */
    public static boolean isSuccessful(int code) {
        return code >= 200 && code < 300;
    }
}
