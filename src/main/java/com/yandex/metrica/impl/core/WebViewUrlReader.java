/*
 * Copies a WebView's current and original URL into a WebViewInfo by posting the read to the view's
 * thread and waiting at most one second for it.
 */
package com.yandex.metrica.impl.core;

import android.webkit.WebView;

import com.NonNull3;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class WebViewUrlReader {

    public void readUrls(@NonNull3 final WebView webView, @NonNull3 final WebViewInfo webViewInfo) {
        // Counted down only after both URLs are set; if the read throws or runs late, the wait
        // ends after 1000 ms with the fields possibly unset, and a late run can still write them
        // after return. Called on the view's own thread, the posted task cannot run before this
        // method returns, so it waits out the full second.
        final CountDownLatch latch = new CountDownLatch(1);
        try {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        webViewInfo.url = webView.getUrl();
                        webViewInfo.originalUrl = webView.getOriginalUrl();
                        latch.countDown();
                    } catch (Throwable ignored) {
                    }
                }
            });
            //noinspection ResultOfMethodCallIgnored
            latch.await(1000L, TimeUnit.MILLISECONDS);
        } catch (Throwable ignored) {
        }
    }
}
