/*
 * Declares a function type that takes two untyped arguments and returns an untyped result.
 */
package com;

public interface Function2 extends kotlin.Function<Object> {
    Object invoke(Object first, Object second);
}
