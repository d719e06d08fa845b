/*
 * Writes a boolean to a Parcel as int 1 or 0, and reads back any nonzero int as true.
 */
package com;

import android.os.Parcel;
import androidx.annotation.NonNull;

public final class ParcelUtils {
    private ParcelUtils() {
    }

    public static void writeBoolean(@NonNull Parcel dest, boolean value) {
        dest.writeInt(value ? 1 : 0);
    }

    /**
     * Must be read at the same position where writeBoolean wrote, since the value is just a plain
     * int.
     */
    public static boolean readBoolean(@NonNull Parcel in) {
        return in.readInt() != 0;
    }
}
