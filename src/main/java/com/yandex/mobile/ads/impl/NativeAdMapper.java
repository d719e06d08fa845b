/*
 * Generic contract that turns an ad of type T into a native ad view holder.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public interface NativeAdMapper<T> {

    @NonNull
    com.yandex.mobile.ads.nativeads.NativeAdViewHolder mapAd(@NonNull T ad);
}
