/*
 * Keeps the application context and creates a connectivity receiver, a package checker and a
 * settings provider. refreshState checks the permission first. The settings provider is consulted
 * only when the permission is held, since && short-circuits.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;

public class AdStateTracker {

    @NonNull
    private final Context appContext;

    // Receivers
    @NonNull
    private final ConnectivityReceiver connectivityReceiver;

    // Checkers
    @NonNull
    private final PackageChecker packageChecker;

    // Providers
    @NonNull
    private final SettingsProvider settingsProvider;

    public AdStateTracker(@NonNull Context context) {
        // Storing the application context keeps the tracker from holding on to a shorter-lived
        // context passed in.
        appContext = context.getApplicationContext();

        connectivityReceiver = new ConnectivityReceiver();
        packageChecker = new PackageChecker();
        settingsProvider = new SettingsProvider();
    }

    public void refreshState() {
        boolean hasPermission = PermissionUtils.hasPermission(appContext);
        if (hasPermission && settingsProvider.isEnabled(appContext)) {
            // nothing further is done once both checks pass
        }
    }

}
