/*
 * Supplies a SettingsViewModel for each of four named styles.
 */
package com;

public interface StyleProvider {
    SettingsViewModel getDefaultStyle();

    SettingsViewModel getLargeStyle();

    SettingsViewModel getMediumStyle();

    SettingsViewModel getSmallStyle();
}
