package com;

public final class NonInstantiableUtil {
    private NonInstantiableUtil() {
        // non-instantiable
    }
}
