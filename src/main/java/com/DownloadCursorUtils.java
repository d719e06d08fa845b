/*
 * Cursor position helpers over an ExoPlayer DownloadCursor, built only on getCount, getPosition
 * and moveToPosition.
 */
package com;

import com.google.android.exoplayer2.offline.DownloadCursor;

public final class DownloadCursorUtils {
    public static boolean isBeforeFirst(DownloadCursor cursor) {
        int count = cursor.getCount();
        // An empty cursor counts as both before first and after last.
        if (count == 0) {
            return true;
        }
        return cursor.getPosition() == -1;
    }

    public static boolean isFirst(DownloadCursor cursor) {
        return cursor.getPosition() == 0 && cursor.getCount() != 0;
    }

    public static boolean isLast(DownloadCursor cursor) {
        int count = cursor.getCount();
        // In a three-row cursor the last position is 2, since count + -1 equals count - 1.
        return cursor.getPosition() == count + -1 && count != 0;
    }

    public static boolean moveToFirst(DownloadCursor cursor) {
        return cursor.moveToPosition(0);
    }

    public static boolean isAfterLast(DownloadCursor cursor) {
        int count = cursor.getCount();
        if (count == 0) {
            return true;
        }
        // After last means one past the final row, e.g. position 3 in a three-row cursor.
        return cursor.getPosition() == cursor.getCount();
    }

    public static boolean moveToLast(DownloadCursor cursor) {
        return cursor.moveToPosition(cursor.getCount() - 1);
    }

    public static boolean moveToNext(DownloadCursor cursor) {
        // Whether a step past either end succeeds is left to moveToPosition.
        return cursor.moveToPosition(cursor.getPosition() + 1);
    }

    public static boolean moveToPrevious(DownloadCursor cursor) {
        return cursor.moveToPosition(cursor.getPosition() - 1);
    }
}
