/*
 * Records the latest loading flag and header map as they change, and builds a RequestPayload from
 * them when asked.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

class AdRequestParams implements LoadingStateListener, HeadersListener {

    @NonNull
    private final AdOverlay tracker;

    private boolean enabled;

    @Nullable
    private Map<String, String> headers;

    public AdRequestParams(@NonNull final AdOverlay tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onLoadingChanged(final boolean enabled) {
        this.enabled = enabled;
        // A loading change is also forwarded to the tracker right away.
        this.tracker.setLoading(enabled);
    }

    @Override
    public void onHeadersChanged(@Nullable final Map<String, String> headers) {
        this.headers = headers;
    }

    @NonNull
    public RequestPayload createRequest() {
        // Uses whatever values were last received; before any callback the flag is false and the
        // headers are null.
        return new RequestPayload(enabled, headers);
    }
}
