/*
 * Hands each service worker request (API 24+) unchanged to one RequestInterceptor, and returns its
 * response. Null lets WebView load the request normally.
 */
package com;

import android.webkit.ServiceWorkerClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import androidx.annotation.RequiresApi;

/**
 * ServiceWorkerClientAdapter - forwards service worker requests to a {@link RequestInterceptor}.
 */
@RequiresApi(24)
public class ServiceWorkerClientAdapter extends ServiceWorkerClient {

    private final RequestInterceptor interceptor;

    public ServiceWorkerClientAdapter(@NonNull3 RequestInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public @Nullable2 WebResourceResponse shouldInterceptRequest(
            @NonNull3 WebResourceRequest request
    ) {
        return interceptor.shouldInterceptRequest(request);
    }
}
