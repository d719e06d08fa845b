/*
 * Binds one request config, event reporter and URL resolver so that callers can trigger URL
 * handling by passing only a URL.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class ActionLauncher {

    @NonNull
    private final UrlTracker actionExecutor;
    @NonNull
    private final AdRequestConfig adRequest;
    @NonNull
    private final EventReporter eventReporter;
    @NonNull
    private final UrlResolver urlResolver;

    public ActionLauncher(@NonNull final UrlTracker actionExecutor,
                          @NonNull final AdRequestConfig adRequest,
                          @NonNull final EventReporter eventReporter,
                          @NonNull final UrlResolver urlResolver) {
        this.actionExecutor = actionExecutor;
        this.adRequest = adRequest;
        this.eventReporter = eventReporter;
        this.urlResolver = urlResolver;
    }

    /**
     * The URL may be null and is passed to trackWithHandler unchanged, along with the three fixed
     * collaborators; nothing is checked here.
     */
    public void launch(@Nullable final String url) {
        actionExecutor.trackWithHandler(url, adRequest, eventReporter, urlResolver);
    }
}
