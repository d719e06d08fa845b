/*
 * Error reported for a VMAP request, with an integer code and a non-null description.
 */
package com.yandex.mobile.ads.video;

import androidx.annotation.NonNull;

public interface VmapError {
    int getCode();

    @NonNull
    String getDescription();
}
