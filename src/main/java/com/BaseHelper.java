/*
 * Abstract base class with only an empty public no-argument constructor.
 */
package com;

public abstract class BaseHelper {
    public BaseHelper() {
    }
}
