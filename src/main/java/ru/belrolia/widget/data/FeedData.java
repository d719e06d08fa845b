/*
 * Concrete feed item with an id and an optional title, using the equality and hashing inherited
 * from BaseData.
 */
package ru.belrolia.widget.data;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public final class FeedData extends BaseData {

    public static final int $stable = 0;

    public FeedData(@NonNull String pId, String pTitle) {
        super(pId, pTitle);
        Intrinsics.checkNotNullParameter(pId, "pId");
    }
}
