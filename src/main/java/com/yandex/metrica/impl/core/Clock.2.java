/*
 * Supplies the current time as a long through now(), with the units set by each implementation.
 */
package com.yandex.metrica.impl.core;

public interface Clock {
    long now();
}
