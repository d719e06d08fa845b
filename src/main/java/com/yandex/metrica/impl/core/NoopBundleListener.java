/*
 * Accepts bundles and ignores them, for callers that need a consumer that does nothing.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;

import androidx.annotation.NonNull;

public class NoopBundleListener implements BundleConsumer {
    @Override
    public void onBundleReceived(@NonNull Bundle bundle) {

    }
}
