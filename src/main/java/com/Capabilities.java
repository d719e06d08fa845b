/*
 * Reports a capability as available; isAvailable always returns true.
 */
package com;

public abstract class Capabilities {

    public static final boolean isAvailable() {
        return true;
    }

}
