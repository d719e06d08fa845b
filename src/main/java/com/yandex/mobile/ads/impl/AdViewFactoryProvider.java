/*
 * Holds three collaborators fixed at construction and combines them with a UrlResolver supplied on
 * each call to build a new ActionLauncher. Every createAdView call returns a separate instance
 * that shares the same three collaborators.
 */
package com.yandex.mobile.ads.impl;

import com.NonNull3;

public class AdViewFactoryProvider {

    @NonNull3
    private final UrlTracker adConfig;
    @NonNull3
    private final AdRequestConfig dependencies;
    @NonNull3
    private final EventReporter fileCache;

    public AdViewFactoryProvider(@NonNull3 final UrlTracker adConfig,
                                 @NonNull3 final AdRequestConfig dependencies,
                                 @NonNull3 final EventReporter fileCache) {
        this.adConfig = adConfig;
        this.dependencies = dependencies;
        this.fileCache = fileCache;
    }

    @NonNull3
    public ActionLauncher createAdView(@NonNull3 final UrlResolver urlResolver) {
        // The argument order is the one ActionLauncher's constructor expects.
        return new ActionLauncher(adConfig, dependencies, fileCache, urlResolver);
    }

}
