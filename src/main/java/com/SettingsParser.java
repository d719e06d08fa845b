/*
 * Copies the optional hasAdditionalAds flag from a JSON "settings" object into an AdsSettings
 * instance. A missing object or key leaves the current value unchanged.
 */
package com;

import org.json.JSONObject;
import androidx.annotation.NonNull;

public class SettingsParser {

    private SettingsParser() {
    }

    private void readAdditionalAdsFlag(@NonNull JSONObject json, @NonNull AdsSettings settings) {
        // The current value is the fallback, so an absent or non-boolean key keeps it unchanged.
        boolean ampAds = json.optBoolean("hasAdditionalAds", settings.hasAdditionalAds());
        settings.setHasAdditionalAds(ampAds);
    }

    @NonNull
    public static SettingsParser create() {
        return new SettingsParser();
    }

    public void parse(@NonNull JSONObject json, @NonNull AdsSettings settings) {
        JSONObject settingsObject = json.optJSONObject("settings");
        // optJSONObject gives null when "settings" is absent or is not an object, and settings is
        // then left untouched.
        if (settingsObject != null) {
            readAdditionalAdsFlag(settingsObject, settings);
        }
    }
}
