/*
 * Holds two private constants: a data-store key name and a default speed of 1.0.
 */
package ru.belrolia.riadata.settings.prefs;

public final class RiaCorePrefsImplKt {

    private static final String DATA_STORE_KEY = "ria_data_store";
    private static final float DEFAULT_SPEED = 1.0f;
}
