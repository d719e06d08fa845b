/*
 * Cuts a text field down to at most maxLength characters while recording how long it was.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public class MaxLengthTruncator implements Truncator {

    private final int maxLength;

    public MaxLengthTruncator(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void truncate(@NonNull3 TextValue field) {
        // Text at or under the limit is left untouched. For 12 characters with maxLength 10, text
        // keeps 10 characters and totalLength becomes 12.
        if (field.text.length() > maxLength) {
            int base = field.text.length();
            field.text = field.text.substring(0, maxLength);
            // counts the kept text plus the dropped characters
            field.totalLength = field.text.length() + (base - maxLength);
        }
    }
}
