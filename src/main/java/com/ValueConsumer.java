/*
 * Accepts a single value of any type and returns no result.
 */
package com;

public interface ValueConsumer {
    void accept(Object value);
}
