/*
 * Passes the support check only when the label read from the stored AdRequestConfig equals the
 * expected package name.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.NonNull3;

public class PackageNameMatcher implements ContextSupportChecker {
    @NonNull3
    private final String expectedPackageName;
    @NonNull3
    private final AdRequestConfig installedInfo;

    public PackageNameMatcher(@NonNull3 AdRequestConfig adRequestConfig, @NonNull3 String str) {
        this.installedInfo = adRequestConfig;
        this.expectedPackageName = str;
    }

    @Override
    public boolean isSupported(@NonNull3 Context context) {
        // The Context argument is not consulted. Because equals is called on the expected name, a
        // null label gives false rather than an exception.
        return this.expectedPackageName.equals(this.installedInfo.getLabel());
    }
}
