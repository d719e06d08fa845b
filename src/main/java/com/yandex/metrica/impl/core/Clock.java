/*
 * Instance wrapper that returns wall-clock time in milliseconds from System.currentTimeMillis.
 */
package com.yandex.metrica.impl.core;

public class Clock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
