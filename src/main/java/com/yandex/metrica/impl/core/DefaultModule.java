/*
 * Configures BaseModule with new ActivityMetaDataProvider and AuxiliaryProvider instances.
 */
package com.yandex.metrica.impl.core;

class DefaultModule extends BaseModule {
    public DefaultModule() {
        super(new ActivityMetaDataProvider(), new AuxiliaryProvider());
    }
}
