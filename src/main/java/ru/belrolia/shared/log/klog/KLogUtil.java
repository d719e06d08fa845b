/*
 * Decides whether a log line counts as blank; printLine has an empty body.
 */
package ru.belrolia.shared.log.klog;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

public final class KLogUtil {

    public static final KLogUtil INSTANCE = new KLogUtil();
    public static final int $stable = 0;

    private KLogUtil() {
    }

    public final boolean isEmpty(String line) {
        boolean isBlankChar;
        Intrinsics.checkNotNullParameter(line, "line");
        // Empty text, a lone newline and a lone tab count as blank straight away; everything else
        // goes through the scan below.
        if (TextUtils.isEmpty(line) || Intrinsics.areEqual(line, "\n") || Intrinsics.areEqual(line, "\t")) {
            return true;
        }
        // Trim characters up to ' ' from both ends
        int end = line.length() - 1;
        int start = 0;
        boolean startFound = false;
        while (start <= end) {
            // Any character at or below 32 (space) counts as blank. The scan advances start until
            // a non-blank character is found, then walks end back.
            if (Intrinsics.compare(line.charAt(!startFound ? start : end), 32) <= 0) {
                isBlankChar = true;
            } else {
                isBlankChar = false;
            }
            if (!startFound) {
                if (!isBlankChar) {
                    startFound = true;
                } else {
                    start++;
                }
            } else if (!isBlankChar) {
                break;
            } else {
                end--;
            }
        }
        // If every character is blank, start passes end and the range is empty; e.g. " \t " ends
        // with start 3 and end 2, giving subSequence(3, 3).
        if (TextUtils.isEmpty(line.subSequence(start, end + 1).toString())) {
            return true;
        }
        return false;
    }

    public final void printLine(String tag, boolean isTop) {
    }
}
