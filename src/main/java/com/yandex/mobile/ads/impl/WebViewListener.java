/*
 * Callbacks for web-view ad events; onWebViewReady accepts a null view and a null map.
 */
package com.yandex.mobile.ads.impl;

import android.webkit.WebView;

import com.NonNullable;
import com.NullAllowed;

import java.util.Map;

public interface WebViewListener {
    void onAdLoaded();

    void onMessage(@NonNullable String message);

    void onVisibilityChanged(boolean visible);

    void onError(@NonNullable AdError errorInfo);

    void onWebViewReady(@NullAllowed WebView webView, @NullAllowed Map<String, String> map);
}
