/*
 * Single-method contract that reports whether something is ready for use.
 */
package com.yandex.metrica.impl.core;

public interface Readiness {

    boolean isReady();
}
