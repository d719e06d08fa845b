/*
 * Abstract holder whose static reset method does nothing when called.
 */
package com;

public abstract class EmptyHolder3 {
    public static void reset() {
    }
}
