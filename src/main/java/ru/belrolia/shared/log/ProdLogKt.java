/*
 * Writes a message to the Android log at priority 2 (Log.VERBOSE) or 3 (Log.DEBUG), passing the
 * tag through unchanged.
 */
package ru.belrolia.shared.log;

import android.util.Log;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

public final class ProdLogKt {

    @Keep
    public static final void prodLogV(String tag, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Log.println(2, tag, message);
    }

    @Keep
    public static final void prodLogD(String tag, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Log.println(3, tag, message);
    }
}
