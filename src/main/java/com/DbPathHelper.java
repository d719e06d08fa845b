/*
 * Holds a log tag and the SQLite side-file suffixes (journal, shared memory, write-ahead log),
 * both fixed when the class loads.
 */
package com;
import kotlin.jvm.internal.Intrinsics;

public abstract class DbPathHelper {
    public static final String TAG;
    public static final String[] SUFFIXES = {"-journal", "-shm", "-wal"};

    static {
        String tag = LogTagFactory.tagWithPrefix("WrkDbPathHelper");
        Intrinsics.checkNotNullExpressionValue(tag,
                "tagWithPrefix(\"WrkDbPathHelper\")");
        TAG = tag;
    }

    public static final String[] getSuffixes() {
        return SUFFIXES;
    }

    public static final String getTag() {
        return TAG;
    }
}
