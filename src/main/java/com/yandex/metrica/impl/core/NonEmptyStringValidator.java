/*
 * Validator that fails null or empty strings with a message naming the field, e.g. name "apiKey"
 * gives "apiKey is empty."; every other string passes.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NonEmptyStringValidator implements Converter2<String> {

    private final String name;

    public NonEmptyStringValidator(@NonNull String name) {
        this.name = name;
    }

    @Override
    public ValidationResult validate(@Nullable String value) {
        if (TextUtils.isEmpty(value)) {
            return ValidationResult.failure(this, name + " is empty.");
        }
        return ValidationResult.success(this);
    }
}
