/*
 * Mutable holder for one int, exposed both as a public field and through a getter.
 */
package com;

public class IntBox {
    public int value;

    public IntBox(int v) {
        super();

        this.value = v;
    }

    public int getValue() {
        return value;
    }

}
