/*
 * Callbacks for web-view ad events; onWebViewReady accepts a null view and a null map.
 */
package com.yandex.mobile.ads.impl;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import com.NullAllowed;

import java.util.Map;

public interface WebViewListener {
    void onAdLoaded();

    void onMessage(@NonNull String message);

    void onVisibilityChanged(boolean visible);

    void onError(@NonNull AdError errorInfo);

    void onWebViewReady(@NullAllowed WebView webView, @NullAllowed Map<String, String> map);
}
