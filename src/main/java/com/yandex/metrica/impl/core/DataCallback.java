/*
 * Receives crash events and throwable info through handle overloads chosen by argument type.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public interface DataCallback {
    void handle(@NonNull3 CrashEvent crashEvent);

    void handle(@NonNull3 ThrowableInfo throwableInfo);
}
