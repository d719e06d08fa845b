/*
 * Declares the contract for turning an Activity and a timestamp into a JSON object.
 */
package com.yandex.metrica.impl.ob;

import android.app.Activity;

import com.NonNull3;

import org.json.JSONObject;

/**
 * Provides {@link JSONObject}, which has been created by
 * using info about {@link Activity}.
 */
public interface d30 {

    @NonNull3
    JSONObject a(
            @NonNull3 Activity activity,
            long activatedTimestamp
    );
}
