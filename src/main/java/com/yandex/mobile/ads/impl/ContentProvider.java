/*
 * Supplies optional content as a FlaggedString, returning null when absent.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

public interface ContentProvider {

    /**
     * @return the content, or null if there is none
     */
    @Nullable
    FlaggedString getContent();
}
