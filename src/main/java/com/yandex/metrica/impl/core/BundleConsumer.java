/*
 * Receives a Bundle delivered to it; the Bundle is declared non-null.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;

import com.NonNull3;

public interface BundleConsumer {
    void onBundleReceived(@NonNull3 Bundle bundle);
}
