/*
 * Loader hooks whose bodies are empty: attaching and detaching a loader has no effect.
 */
package com;

import android.os.Looper;

import com.yandex.mobile.ads.impl.wh;
import com.yandex.mobile.ads.impl.xh;
import androidx.annotation.Nullable;

// No-op loader hooks.
public final class AdLoaderHelper {
    /** @noinspection unused*/
    public static void attachLoader(xh loader) {
    }

    /** @noinspection unused*/
    public static void detachLoader(xh loader) {
    }

    /** @noinspection unused*/
    @Nullable
    public static wh createLoaderHandler(xh loader, Looper looper, int contentType) {
        // This always yields null, so callers get no handler and must cope with its absence.
        return null;
    }
}
