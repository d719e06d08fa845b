package ru.belrolia.riadata.core.di.internal;

import android.content.SharedPreferences;

/**
 * Hands out the app's shared preferences file, in which the prefs stores (core, best, rating,
 * feed, user account) keep their values.
 */
public interface AppPrefsProvider {
    SharedPreferences prefs();
}
