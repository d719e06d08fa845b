/*
 * Single-method contract that must return a non-null IdentifierProvider.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public interface ReportSource {

    @NonNull3
    IdentifierProvider getSource();
}
