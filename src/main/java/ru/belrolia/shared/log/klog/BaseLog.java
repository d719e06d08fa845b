/*
 * Writes a message in chunks of at most 4000 characters. printSub sends a chunk to Log.wtf only
 * when the type is Log.ERROR; every other type is silently dropped.
 */
package ru.belrolia.shared.log.klog;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class BaseLog {

    private static final int MAX_LENGTH = 4000;

    public static final BaseLog INSTANCE = new BaseLog();
    public static final int $stable = 0;

    private BaseLog() {
    }

    public static final void printDefault(int type, String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        int length = msg.length();
        // A 9000-character message gives countOfSub 2: chunks 0–4000 and 4000–8000, then the tail
        // 8000–9000. At exactly 8000 characters the tail is empty and is still passed to printSub.
        int countOfSub = length / MAX_LENGTH;
        // Messages shorter than 4000 characters go out whole in a single call.
        if (countOfSub <= 0) {
            INSTANCE.printSub(type, tag, msg);
            return;
        }
        int start = 0;
        for (int index = 0; index < countOfSub; index++) {
            int end = start + MAX_LENGTH;
            String substring = msg.substring(start, end);
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            INSTANCE.printSub(type, tag, substring);
            start = end;
        }
        String tail = msg.substring(start, length);
        Intrinsics.checkNotNullExpressionValue(tail, "substring(...)");
        INSTANCE.printSub(type, tag, tail);
    }

    private final void printSub(int type, String tag, String text) {
        if (type != Log.ERROR) {
            return;
        }
        Log.wtf(tag, text);
    }
}
