package ru.belrolia.riadata.settings.utils;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class OneSignalUtilKt {

    public static final void updateOneSignalTags(Context context, String userId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(userId, "userId");
        // No tags are sent; the id is only read
        userId.length();
    }
}
