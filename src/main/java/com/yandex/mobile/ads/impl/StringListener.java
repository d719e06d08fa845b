/*
 * Callback receiving one string message, which may be null.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

public interface StringListener {
    void onMessage(@Nullable String message);
}
