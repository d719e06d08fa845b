/*
 * Binds one request config, event reporter and URL resolver so that callers can trigger URL
 * handling by passing only a URL.
 */
package com.yandex.mobile.ads.impl;

import com.MaybeNull;
import com.NeverNull;

public class ActionLauncher {

    @NeverNull
    private final UrlTracker actionExecutor;
    @NeverNull
    private final AdRequestConfig adRequest;
    @NeverNull
    private final EventReporter eventReporter;
    @NeverNull
    private final UrlResolver urlResolver;

    public ActionLauncher(@NeverNull final UrlTracker actionExecutor,
                          @NeverNull final AdRequestConfig adRequest,
                          @NeverNull final EventReporter eventReporter,
                          @NeverNull final UrlResolver urlResolver) {
        this.actionExecutor = actionExecutor;
        this.adRequest = adRequest;
        this.eventReporter = eventReporter;
        this.urlResolver = urlResolver;
    }

    /**
     * The URL may be null and is passed to trackWithHandler unchanged, along with the three fixed
     * collaborators; nothing is checked here.
     */
    public void launch(@MaybeNull final String url) {
        actionExecutor.trackWithHandler(url, adRequest, eventReporter, urlResolver);
    }
}
