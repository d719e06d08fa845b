/*
 * Supplies a non-null map of named extra values keyed by string.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

import java.util.Map;

public interface ExtrasProvider {

    @NonNull
    Map<String, Object> getExtras();

}
