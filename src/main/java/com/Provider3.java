/*
 * Supplies a Flowable of T each time get is called.
 */
package com;

public interface Provider3<T> {
    Flowable<T> get();
}
