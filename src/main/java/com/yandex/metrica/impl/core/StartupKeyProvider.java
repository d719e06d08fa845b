/*
 * Supplies the key field of the ReportState. The provider is read again on every call and nothing
 * is cached here, and the result may be null.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StartupKeyProvider implements KeyProvider {

    @NonNull
    private final StateProvider<ReportState> configProvider;


    public StartupKeyProvider(@NonNull StateProvider<ReportState> configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    @Nullable
    public String getKey() {
        return configProvider.get().key;
    }
}
