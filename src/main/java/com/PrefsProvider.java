package com;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The shared preferences the audience-measurement SDK keeps its values in.
 */
public final class PrefsProvider {
    private static final String PREFS_NAME = "mediatagsdk";

    private PrefsProvider() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
