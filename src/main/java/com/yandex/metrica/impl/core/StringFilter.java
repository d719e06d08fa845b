/*
 * Predicate over non-null strings; accepts tells whether a value passes.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.NonNull;

public interface StringFilter {
    boolean accepts(@NonNull String value);
}
