/*
 * Declares a one-method callback that receives a single untyped value.
 */
package com;

public interface ValueConsumer2 {
    void accept(Object value);
}
