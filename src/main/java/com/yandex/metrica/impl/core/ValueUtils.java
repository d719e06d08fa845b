/*
 * Static helpers that return a fallback when a value is null or, for strings, empty.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

public class ValueUtils {

    /**
     * TextUtils.isEmpty treats both null and a zero-length string as empty, so either returns def.
     */
    @NonNull
    public static String stringOrDefault(@Nullable String value, @NonNull String def) {
        return TextUtils.isEmpty(value) ? def : value;
    }

    @Nullable
    public static String nullableStringOrDefault(@Nullable String value,
                                                 @Nullable String def) {
        return TextUtils.isEmpty(value) ? def : value;
    }

    @NonNull
    public static <T> T objectOrDefault(@Nullable T value, @NonNull T def) {
        return nonNullOrDefault(value, def);
    }

    /**
     * Converts a present value from timeUnit to milliseconds, e.g. 5 with SECONDS gives 5000; a
     * null value returns def as given, unconverted.
     */
    public static long millisOrDefault(@Nullable Long value,
                                       @NonNull TimeUnit timeUnit,
                                       long def) {
        return value != null ? timeUnit.toMillis(value) : def;
    }

    @NonNull
    private static <T> T nonNullOrDefault(@Nullable T value, @NonNull T def) {
        return value == null ? def : value;
    }

    /**
     * Returns type2 whenever type1 is null, even if type2 is also null.
     */
    @Nullable
    public static <T> T firstNonNull(@Nullable T type1, @Nullable T type2) {
        return type1 == null ? type2 : type1;
    }
}
