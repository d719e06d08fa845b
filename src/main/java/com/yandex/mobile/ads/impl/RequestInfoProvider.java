/*
 * Builds the request information for a given image data item.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public interface RequestInfoProvider {

    @NonNull
    RequestInfo createRequestInfo(@NonNull ImageDataItem imageDataItem);

}
