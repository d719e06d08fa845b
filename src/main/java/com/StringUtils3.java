/*
 * Static helpers for an array membership test, an in-place int sort, and comma joining with no
 * spaces.
 */
package com;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StringUtils3 {
    public static boolean contains(@NonNull String[] values, @NonNull String value) {
        for (String item : values) {
            // Calls equals on value, so a null value throws, while null array elements simply never
            // match.
            if (value.equals(item)) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    public static int[] sortInts(@NonNull int... values) {
        // Sorts the caller's array in place and returns that same array.
        Arrays.sort(values);
        return values;
    }

    @NonNull
    public static String join(@NonNull List<String> list) {
        return TextUtils.join(",", list);
    }

    @NonNull
    public static String joinOrEmpty(@Nullable String[] values) {
        // A null array yields an empty string instead of throwing.
        return values == null ? "" : TextUtils.join(",", values);
    }
}
