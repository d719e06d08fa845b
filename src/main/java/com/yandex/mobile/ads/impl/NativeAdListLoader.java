/*
 * Turns one NativeAdData into a list of native ads, one per image asset, and reports the outcome
 * to a RenderCallback. Each image item is passed with the shared context, listener, factory and
 * delegate to a NativeAdBuilder, and only non-null results are kept.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.NonNull3;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdFactory;

import java.util.ArrayList;
import java.util.List;

class NativeAdListLoader implements NativeAdLoader {

    @NonNull3
    private final NativeAdBuilder adBuilder;

    public NativeAdListLoader() {
        adBuilder = new NativeAdBuilder();
    }

    @Override
    public void load(@NonNull3 final Context context,
                     @NonNull3 final NativeAdData nativeAdData,
                     @NonNull3 final AdEventListener3 adEventListener,
                     @NonNull3 final NativeAdFactory nativeAdFactory,
                     @NonNull3 final AdViewDelegate delegate,
                     @NonNull3 final RenderCallback callback) {
        final List<NativeAd> nativeAds = new ArrayList<>();
        // A null image list is handled like an empty one and ends in NO_AD.
        final List<ImageDataItem> imageAssetItems = nativeAdData.getAssets().getImageItems();
        if (imageAssetItems != null) {
            for (ImageDataItem imageDataItem : imageAssetItems) {
                final NativeAd nativeAd = adBuilder.buildAd(context, nativeAdData, adEventListener,
                        nativeAdFactory, delegate, imageDataItem);
                // Items the builder cannot turn into an ad are skipped, so the list may be shorter
                // than the image list, but it keeps the image order.
                if (nativeAd != null) {
                    nativeAds.add(nativeAd);
                }
            }
        }

        // Exactly one callback method is called per load: onSuccess with all built ads, or onError
        // with NO_AD when none were built.
        if (!nativeAds.isEmpty()) {
            callback.onSuccess(nativeAds);
        } else {
            callback.onError(AdErrorCode.NO_AD);
        }
    }

}
