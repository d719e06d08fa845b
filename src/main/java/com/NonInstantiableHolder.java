/*
 * Final class whose only constructor is private, so it can be neither instantiated nor subclassed.
 */
package com;

public final class NonInstantiableHolder {
    private NonInstantiableHolder() {
        // non-instantiable
    }
}
