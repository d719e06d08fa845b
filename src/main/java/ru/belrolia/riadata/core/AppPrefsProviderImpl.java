/*
 * Opens the app's SharedPreferences on demand. Each prefs() call gets the application context from
 * one injected provider and the file name from the other, then asks Android for that file. Nothing
 * is cached here, so a different name from the name provider takes effect on the next call.
 */
package ru.belrolia.riadata.core;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import ru.belrolia.riadata.core.di.external.AppContextProvider;
import ru.belrolia.riadata.core.di.external.SharedPrefsNameProvider;
import ru.belrolia.riadata.core.di.internal.AppPrefsProvider;

public final class AppPrefsProviderImpl implements AppPrefsProvider {
    public static final int $stable = 0;

    private final AppContextProvider appContextProvider;

    private final SharedPrefsNameProvider sharedPrefsNameProvider;

    public AppPrefsProviderImpl(
            AppContextProvider appContextProvider,
            SharedPrefsNameProvider sharedPrefsNameProvider) {
        Intrinsics.checkNotNullParameter(appContextProvider, "appContextProvider");
        Intrinsics.checkNotNullParameter(sharedPrefsNameProvider, "sharedPrefsNameProvider");
        this.appContextProvider = appContextProvider;
        this.sharedPrefsNameProvider = sharedPrefsNameProvider;
    }

    @Override
    public SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE, so only this app's processes can open the file.
        SharedPreferences sharedPreferences = appContextProvider.getAppContext()
                .getSharedPreferences(sharedPrefsNameProvider.getSharedPrefName(), 0);
        // Throws NullPointerException if the platform call returned null, so callers never receive
        // null.
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        return sharedPreferences;
    }
}
