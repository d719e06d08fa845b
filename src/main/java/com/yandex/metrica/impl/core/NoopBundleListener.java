/*
 * Accepts bundles and ignores them, for callers that need a consumer that does nothing.
 */
package com.yandex.metrica.impl.core;

import android.os.Bundle;

import com.NonNull3;

public class NoopBundleListener implements BundleConsumer {
    @Override
    public void onBundleReceived(@NonNull3 Bundle bundle) {

    }
}
