/*
 * Contract for setting up the SDK from a context, optionally with a request configuration, for
 * asking whether that setup has happened, and for releasing it.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;

public interface SdkInitializer {

    void initialize(@NonNull final Context context);

    void initialize(@NonNull final Context context, @NonNull final AdRequestConfig<String> config);

    boolean isInitialized();

    void release();

}
