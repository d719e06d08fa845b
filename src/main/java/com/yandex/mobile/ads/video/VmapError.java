/*
 * Error reported for a VMAP request, with an integer code and a non-null description.
 */
package com.yandex.mobile.ads.video;

import com.NonNull3;

public interface VmapError {
    int getCode();

    @NonNull3
    String getDescription();
}
