/*
 * Declares a typed resource contract: value class, current value, reset, count.
 */
package com;

public interface DrawableResource<T> {
    Class<T> getValueClass();
    T get();
    void reset();
    int getCount();
}
