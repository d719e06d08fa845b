/*
 * Immutable holder for one nullable error-environment string; toString prints null as "null".
 */
package com.yandex.metrica.impl.core;

import com.Nullable2;

class RuntimeConfig {

    @Nullable2
    public final String errorEnvironment;

    public RuntimeConfig(@Nullable2 final String errorEnvironment) {
        this.errorEnvironment = errorEnvironment;
    }

    @Override
    public String toString() {
        return "RuntimeConfig{"
                + "errorEnvironment='" + errorEnvironment + '\''
                + '}';
    }
}
