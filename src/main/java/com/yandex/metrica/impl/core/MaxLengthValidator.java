/*
 * A ValidationRule that flags a string longer than maxLength with TEXT_TOO_LONG.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public class MaxLengthValidator implements ValidationRule {
    private final int maxLength;

    public MaxLengthValidator(int length) {
        this.maxLength = length;
    }

    @Override
    public boolean isViolated(@NonNull3 Object value) {
        // The value is cast to String, so any other type throws ClassCastException here.
        return isValid((String) value);
    }

    public boolean isValid(@NonNull3 String str) {
        // The comparison is strictly greater: with maxLength 5, a 5-character string returns false
        // and a 6-character one returns true.
        return str.length() > this.maxLength;
    }

    @Override
    @NonNull3
    public Validation.Failure getFailure() {
        return Validation.Failure.TEXT_TOO_LONG;
    }
}
