/*
 * Default NativeAdFactory that always builds an ImageNativeAd, forwarding the context, image data
 * item, assets, event listener and services as given; it keeps no state, so one instance can serve
 * any number of calls.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.nativeads.AdAssetsHolder;
import com.yandex.mobile.ads.nativeads.ImageNativeAd;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdServices;

class DefaultNativeAdFactory implements NativeAdFactory {

    public DefaultNativeAdFactory() {}

    @Override
    public NativeAd createNativeAd(@NonNull Context context, @NonNull ImageDataItem imageDataItem, @NonNull AdAssetsHolder assets, @NonNull AdEventListener3 adEventListener, @NonNull NativeAdServices services) {
        return new ImageNativeAd(context, imageDataItem, assets, adEventListener, services);
    }

}
