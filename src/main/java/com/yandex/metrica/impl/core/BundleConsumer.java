/*
 * Receives a Bundle delivered to it; the Bundle is declared non-null.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;

import androidx.annotation.NonNull;

public interface BundleConsumer {
    void onBundleReceived(@NonNull Bundle bundle);
}
