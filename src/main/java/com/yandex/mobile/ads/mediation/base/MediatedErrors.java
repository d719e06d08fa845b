/*
 * Builds AdRequestError values with a fixed numeric code: 1 for createLoadError and 2 for
 * createError and createErrorWithReason.
 */
package com.yandex.mobile.ads.mediation.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.common.AdRequestError;

public final class MediatedErrors {

    @NonNull
    public static AdRequestError createLoadError(@NonNull String description) {
        AdRequestError error = new AdRequestError(
                1,
                description
        );
        return error;
    }

    @NonNull
    public static AdRequestError createError(@NonNull String description) {
        AdRequestError error = new AdRequestError(
                2,
                description
        );
        return error;
    }

    @NonNull
    public static AdRequestError createErrorWithReason(@NonNull String description, @Nullable String reason) {
        // The reason is joined with ". ", so "No fill" and "timeout" give "No fill. timeout".
        return createError(description + (reason != null ? ". ".concat(reason) : ""));
    }

}
