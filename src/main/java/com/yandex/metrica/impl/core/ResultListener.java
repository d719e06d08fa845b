/*
 * Callback that receives one ConfigSnapshot result, which may be null, so implementations must
 * handle a missing snapshot.
 */
package com.yandex.metrica.impl.core;

import com.Nullable2;

public interface ResultListener {
    void onResult(@Nullable2 ConfigSnapshot configSnapshot);
}
