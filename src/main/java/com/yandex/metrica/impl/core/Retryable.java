/*
 * Declares reset, a readiness check and a count for something retried repeatedly.
 */
package com.yandex.metrica.impl.core;

public interface Retryable {
    void reset();
    boolean isReady();
    int getCount();
}
