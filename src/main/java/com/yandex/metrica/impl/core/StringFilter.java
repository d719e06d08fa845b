/*
 * Predicate over non-null strings; accepts tells whether a value passes.
 */
package com.yandex.metrica.impl.core;

import com.ck0;

public interface StringFilter {
    boolean accepts(@ck0 String value);
}
