package com;

public final class NonInstantiableHelper {
    private NonInstantiableHelper() {
        // non-instantiable
    }
}
