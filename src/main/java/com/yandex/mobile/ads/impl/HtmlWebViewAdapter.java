/*
 * Exposes a BaseAdView through CallbackListener, forwarding HTML loading, destruction and the web
 * view listener straight to it.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public class HtmlWebViewAdapter implements CallbackListener {

    private final BaseAdView webView;

    public HtmlWebViewAdapter(@NonNull final BaseAdView htmlWebView) {
        webView = htmlWebView;
        // Every wrapped view gets the same fixed view id at construction.
        webView.setId(2);
    }

    @Override
    public void loadHtml(@NonNull final String html) {
        webView.loadHtml(html);
    }

    @Override
    public void destroy() {
        webView.release();
    }

    public void setWebViewListener(@NonNull final WebViewListener sdkWebViewListener) {
        webView.setHtmlWebViewListener(sdkWebViewListener);
    }
}
