/*
 * A NetworkError for ad loading, with message and cause constructors, whose onRetry does nothing.
 */
package com.yandex.mobile.ads.impl;

public class AdLoadException extends NetworkError {

    public AdLoadException(final String message) {
        super(message);
    }

    public AdLoadException(final String message, final Throwable error) {
        super(message, error);
    }

    @Override
    public void onRetry(final long systemTimeUs) {
    }

}
