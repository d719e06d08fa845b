package com;

import android.text.TextUtils;

import ru.belrolia.reader4.ApiEngineHelper;

/**
 * Loads the settings the handshake request carries before each load: the edition the user chose
 * (KV "settings_selected_editions", written by the edition screen) goes into the request's
 * "edition" value.
 */
public final class SettingsLoader {
    public static final SettingsLoader INSTANCE = new SettingsLoader();

    private SettingsLoader() {
    }

    public void loadSettings() {
        String edition = ApiEngineHelper.getInstance().getStringValue("settings_selected_editions", "");
        if (!TextUtils.isEmpty(edition)) {
            HandshakeManager.queryValues[3] = edition;
        }
    }
}
