/*
 * Declares the contract for turning an Activity and a timestamp into a JSON object.
 */
package com.yandex.metrica.impl.ob;

import android.app.Activity;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Provides {@link JSONObject}, which has been created by
 * using info about {@link Activity}.
 */
public interface d30 {

    @NonNull
    JSONObject a(
            @NonNull Activity activity,
            long activatedTimestamp
    );
}
