package com;

/**
 * The user agent that the network interceptor last built, published for code outside the
 * OkHttp chain; null until the first request.
 */
public class SharedUserAgent {
    public static volatile String userAgent;

    protected SharedUserAgent() {
    }
}
