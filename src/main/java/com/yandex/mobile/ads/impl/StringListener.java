/*
 * Callback receiving one string message, which may be null.
 */
package com.yandex.mobile.ads.impl;

import com.MaybeNull;

public interface StringListener {
    void onMessage(@MaybeNull String message);
}
