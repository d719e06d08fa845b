/*
 * Static helpers for an array membership test, an in-place int sort, and comma joining with no
 * spaces.
 */
package com;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class StringUtils3 {
    public static boolean contains(@ck0 String[] strArr, @ck0 String str) {
        for (String str2 : strArr) {
            // Calls equals on str, so a null str throws, while null array elements simply never
            // match.
            if (str.equals(str2)) {
                return true;
            }
        }
        return false;
    }

    @ck0
    public static int[] sortInts(@ck0 int... iArr) {
        // Sorts the caller's array in place and returns that same array.
        Arrays.sort(iArr);
        return iArr;
    }

    @ck0
    public static String join(@ck0 List<String> list) {
        return TextUtils.join(",", list);
    }

    @ck0
    public static String joinOrEmpty(@dl0 String[] strArr) {
        // A null array yields an empty string instead of throwing.
        return strArr == null ? "" : TextUtils.join(",", strArr);
    }
}
