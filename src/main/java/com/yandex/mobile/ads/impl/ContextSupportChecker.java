/*
 * Single-method check of whether a given Context is supported.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ContextSupportChecker
{

    boolean isSupported( @NonNull Context context );

}
