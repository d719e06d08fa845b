/*
 * Abstract ValueTypes.Entry base holding one text, which toString returns as is.
 */
package com;

public abstract class NamedValue implements ValueTypes.Entry {
    public final String text;

    public NamedValue(String text2) {
        this.text = text2;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
