/*
 * Fires tracking URLs in the background: each track method picks a TextListener (a plain pinger,
 * or a response listener backed by a navigator or a given resolver) and runs a TrackingTask for it
 * on a cached thread pool shared by all instances. Empty or null URLs are dropped before any task
 * is queued.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.text.TextUtils;

import com.NonNull3;
import com.Nullable2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UrlTracker {

    /**
     * Static and cached, so tasks from every instance share threads that are made on demand and
     * reused when idle.
     */
    private static final ExecutorService trackingExecutor
            = Executors.newCachedThreadPool(new NamedThreadFactory("YandexMobileAds.UrlTracker"));

    @NonNull3
    private final Context context;

    @Nullable2
    private AdInteractionTracker requestConfig;

    public UrlTracker(@NonNull3 final Context context,
            @NonNull3 final AdInteractionTracker adInteractionTracker) {
        // The application context is kept so the tracker does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.requestConfig = adInteractionTracker;
    }

    public void track(@Nullable2 final String url) {
        // The pinger is built even when the URL is empty; it is just not used.
        final UrlPinger reporter = new UrlPinger(context);

        if (!TextUtils.isEmpty(url)) {
            trackingExecutor.execute(new TrackingTask(url, reporter));
        }
    }

    public void trackWithResponse(@Nullable2 final String url,
            @NonNull3 final AdRequestConfig requestConfig,
            @NonNull3 final EventReporter eventReporter) {
        // Uses the interaction tracker given to the constructor, with null as the last argument.
        final UrlNavigator urlNavigator =
                new UrlNavigator(context, requestConfig, this.requestConfig, null);
        final UrlResponseListener urlTextListener =
                new UrlResponseListener(context, requestConfig, urlNavigator, eventReporter);

        if (!TextUtils.isEmpty(url)) {
            trackingExecutor.execute(new TrackingTask(url, urlTextListener));
        }
    }

    /**
     * Same as trackWithResponse, but the caller's UrlResolver handles the response instead of a
     * UrlNavigator.
     */
    public void trackWithHandler(@Nullable2 final String url,
            @NonNull3 final AdRequestConfig requestConfig,
            @NonNull3 final EventReporter eventReporter,
            @NonNull3 final UrlResolver urlHandler) {
        final UrlResponseListener urlTextListener =
                new UrlResponseListener(context, requestConfig, urlHandler, eventReporter);

        if (!TextUtils.isEmpty(url)) {
            trackingExecutor.execute(new TrackingTask(url, urlTextListener));
        }
    }

    public static class TrackingTask implements Runnable {

        @NonNull3
        private final String url;
        @NonNull3
        private final TextListener listener;

        public TrackingTask(@NonNull3 final String url, @NonNull3 final TextListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Checked again here because the task is public and may be made with an empty URL.
            if (!TextUtils.isEmpty(url)) {
                listener.onText(url);
            }
        }
    }


}
