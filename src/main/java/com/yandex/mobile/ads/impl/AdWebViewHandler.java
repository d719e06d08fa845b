/*
 * Reacts to web view events for an ad: readiness goes first to an optional params listener and
 * then to a weakly held content listener, and each message url goes to a MediaPreloader along with
 * the ad response and an event reporter built at construction. The load, error and visibility
 * callbacks do nothing.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.webkit.WebView;

import com.NonNull3;
import com.Nullable2;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AdWebViewHandler implements WebViewListener {

    @NonNull3
    private final AdRequestConfig<String> adResponse;
    @NonNull3
    private final MediaPreloader adRequestHandler;
    @NonNull3
    private final EventReporter reporter;
    /**
     * Held weakly so this handler does not keep the content listener from being garbage collected.
     */
    @Nullable2
    private WeakReference<WebViewContentListener> viewRef;
    @Nullable2
    private WebViewParamsListener jsListener;

    public AdWebViewHandler(@NonNull3 final Context context,
                            @NonNull3 final AdInteractionTracker config,
                            @NonNull3 final AdRequestConfig<String> adResponse,
                            @NonNull3 final CallbackResultReceiver receiver) {
        this.adResponse = adResponse;
        // The MRAID flag is read once here and fixed into the reporter.
        final boolean toHandleMraidCalls = config.shouldHandleMraidCalls();
        adRequestHandler = new MediaPreloader(context, config);
        reporter = new DefaultEventReporter(context, toHandleMraidCalls, receiver);
    }

    public void setContentListener(@Nullable2 final WebViewContentListener listener) {
        // A null listener still yields a reference whose get returns null, so onWebViewReady then
        // skips the content callback.
        viewRef = new WeakReference<>(listener);
    }

    public void setJsListener(@Nullable2 final WebViewParamsListener jsListener) {
        this.jsListener = jsListener;
    }

    @Override
    public void onAdLoaded() { }

    @Override
    public void onWebViewReady(@Nullable2 final WebView webView, @Nullable2 final Map<String, String> customParams) {
        if (jsListener != null) {
            jsListener.onParamsReceived(customParams);
        }
        // The listener may already have been collected, in which case no callback runs.
        final WebViewContentListener contentListener = viewRef != null ? viewRef.get() : null;
        if (contentListener != null) {
            contentListener.onContentLoaded();
        }
    }

    @Override
    public void onMessage(@NonNull3 final String url) {
        adRequestHandler.preload(url, adResponse, reporter);
    }

    @Override
    public void onError(@NonNull3 final AdError error) { }

    @Override
    public void onVisibilityChanged(final boolean isVisible) { }
}
