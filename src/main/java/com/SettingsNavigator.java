/*
 * Declares settings navigation: getters for three settings screens and their view model, plus
 * Context-based calls to open, show or close settings.
 */
package com;

import android.content.Context;

import ru.belrolia.riadata.settings.consts.SettingsFragmentId;

public interface SettingsNavigator {

    SettingsScreen getSettingsHost();
    SettingsScreen getSettingsFlow();
    SettingsScreen getSettingsTitle();

    SettingsViewModel getSettingsState();

    void openSettings(Context context);

    void openSettingsFragment(Context context, SettingsFragmentId settingsFragmentId);

    void showSettings(Context context);

    void closeSettings(Context context);

}
