/*
 * Immutable holder for one nullable error-environment string; toString prints null as "null".
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.Nullable;

class RuntimeConfig {

    @Nullable
    public final String errorEnvironment;

    public RuntimeConfig(@Nullable final String errorEnvironment) {
        this.errorEnvironment = errorEnvironment;
    }

    @Override
    public String toString() {
        return "RuntimeConfig{"
                + "errorEnvironment='" + errorEnvironment + '\''
                + '}';
    }
}
