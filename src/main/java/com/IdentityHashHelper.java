/*
 * Returns an object's identity hash, ignoring any overridden hashCode.
 */
package com;

public abstract class IdentityHashHelper {
    public static final int identityHash(Object e) {
        return System.identityHashCode(e);
    }
}
