/*
 * Anything that can be started with a single no-argument start() call.
 */
package com.yandex.metrica.impl.core;

public interface Startable {

    void start();
}
