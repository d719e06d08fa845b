/*
 * Generic supplier contract whose single method, get, yields a value of type T.
 */
package com;

public interface Provider2<T> {
    T get();
}
