/*
 * Holds int item type constants from 0 to 8, plus a source-retained, library-restricted marker
 * annotation.
 */
package com;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ItemType {
    public static final int TYPE_EIGHT = 8;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_FOUR = 4;
    /**
     * Zero, TYPE_NONE, is the only value outside the one-to-eight run.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_SEVEN = 7;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_TWO = 2;

    /**
     * Private constructor: the class only holds constants and is never instantiated.
     */
    private ItemType() {
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Retention(RetentionPolicy.SOURCE)
    public @interface LibraryApi {
    }
}
