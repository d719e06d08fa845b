/*
 * Two scope levels, LIBRARY and NONE, in that ordinal order.
 */
package com.yandex.metrica.impl.core;

public enum ScopeLevel {
    LIBRARY,
    NONE
}
