/*
 * Finds column indexes in a Cursor and snapshots cursors into memory. getColumnIndex tries the
 * plain name, then the backticked name, then, on API 25 and below, a suffix scan over all column
 * names through findColumnIndex. getColumnIndexOrThrow wraps it and turns -1 into an exception
 * listing the available columns. copyCursor reads the remaining rows into a MatrixCursor and
 * always closes the source.
 */
package com;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Build;

import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import java.util.Arrays;
import androidx.annotation.NonNull;

/**
 * Utility methods to deal with {@link android.database.Cursor} related tasks.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class CursorUtil {

    private CursorUtil() {
        // utility class, no instances
    }
    
    /**
     * Fallback mechanism to find the index of the given column by searching the
     * column names for a qualified or backticked match.
     * In case the column can't be found this method will return -1.
     */
    private static int getFallbackColumnIndex(@NonNull Cursor cursor, @NonNull String columnName) {
        // The suffix scan runs only on API 25 (N_MR1) and below; newer versions return -1 at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            return -1;
        }
        // With an empty name, every column name of two or more characters ending in "." would
        // match, so it is rejected up front.
        if (columnName.length() == 0) {
            return -1;
        }
        String[] columnNames = cursor.getColumnNames();
        return findColumnIndex(columnNames, columnName);
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public static int findColumnIndex(String[] columnNames, String columnName) {
        // Example: columnName "id" gives ".id" and ".id`". So "t.id" matches the first form and
        // "`t.id`" matches the second; the first matching index wins.
        String dotColumnName = "." + columnName; //$NON-NLS-1$
        String backtickedColumn = "." + columnName + "`"; //$NON-NLS-1$
        for (int i = 0; i < columnNames.length; i++) {
            String name = columnNames[i];
            // Skips names too short to hold at least one prefix character and a dot before
            // columnName. For "id" the minimum length is 4, as in "a.id".
            if (name.length() < columnName.length() + 2) {
                continue;
            }
            if (name.endsWith(dotColumnName)) {
                return i;
            }
            if (name.charAt(0) == '`' && name.endsWith(backtickedColumn)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the column index of a column in the result set.
     *
     * @param c The cursor to read the index from
     * @param name The name of the column
     *
     * @return the index of the column, or -1 if it cannot be found
     */
    public static int getColumnIndex(@NonNull Cursor c, @NonNull String name) {
        int index = c.getColumnIndex(name);
        if (index >= 0) {
            return index;
        }
        // Second try: the name wrapped in backticks, so "id" is looked up as "`id`".
        index = c.getColumnIndex('`' + name + '`'); //$NON-NLS-1$
        if (index >= 0) {
            return index;
        }
        // If all else fails, fall back to loop search
        return getFallbackColumnIndex(c, name);
    }

    public static int getColumnIndexOrThrow(@NonNull Cursor c, @NonNull String name) {
        int index = getColumnIndex(c, name);
        if (index >= 0) {
            return index;
        }

        // Stays empty if reading the column names fails, so the IllegalArgumentException below is
        // still thrown.
        String availableColumns = "";
        try {
            String[] columnNames = c.getColumnNames();
            availableColumns = Arrays.toString(columnNames);
        } catch (Exception e) {
            // ignore
        }
        throw new IllegalArgumentException("column '" + name
                + "' does not exist. Available columns: " + availableColumns);
    }

    /**
     * Returns a copy of the provided Cursor based on a {@link MatrixCursor}.
     * The provided Cursor is closed afterwards.
     *
     * @param cursor the Cursor to create a copy of
     * @return Returns a copy of the Cursor containing a snapshot of its data
     */
    @NonNull
    public static Cursor copyCursor(@NonNull Cursor cursor) {
        try {
            // getCount only sizes the MatrixCursor's initial capacity; rows are added below.
            MatrixCursor ret = new MatrixCursor(cursor.getColumnNames(), cursor.getCount());

            // moveToNext starts from the cursor's current position, so only rows after it are
            // copied. A cursor still before its first row is copied in full.
            while (cursor.moveToNext()) {
                Object[] values = new Object[cursor.getColumnCount()];
                // Each value is read with the getter that matches its runtime type, so integers
                // become Long and floats Double in the copy. An unknown type code aborts the copy
                // with IllegalStateException.
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_NULL:
                            values[i] = null;
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            values[i] = cursor.getLong(i);
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            values[i] = cursor.getDouble(i);
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            values[i] = cursor.getString(i);
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            values[i] = cursor.getBlob(i);
                            break;
                        default:
                            throw new IllegalStateException();
                    }
                }
                ret.addRow(values);
            }
            return ret;
        } finally {
            // The source is closed even when copying throws, so callers must not use it after this
            // call.
            cursor.close();
        }
    }
}
