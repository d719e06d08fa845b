/*
 * Supplies the key field of the ReportState. The provider is read again on every call and nothing
 * is cached here, and the result may be null.
 */
package com.yandex.metrica.impl.core;

import com.ck0;
import com.dl0;

public class StartupKeyProvider implements KeyProvider {

    @ck0
    private final StateProvider<ReportState> configProvider;


    public StartupKeyProvider(@ck0 StateProvider<ReportState> configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    @dl0
    public String getKey() {
        return configProvider.get().key;
    }
}
