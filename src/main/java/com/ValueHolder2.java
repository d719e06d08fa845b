/*
 * Mutable public holder for one ValueCallback; the getter returns the current reference.
 */
package com;

public final class ValueHolder2 {

    public ValueCallback value;

    public ValueHolder2(ValueCallback value) {
        this.value = value;
    }

    public final ValueCallback getValue() {
        return value;
    }
}
