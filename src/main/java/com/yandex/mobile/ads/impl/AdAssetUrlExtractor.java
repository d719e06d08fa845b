/*
 * Turns the asset list of an ad config into lists of strings: URLs per asset through UrlExtractor,
 * each asset's value, or each asset's content type value. All three methods share getAssets, so a
 * missing payload or item list yields an empty result instead of null.
 */
package com.yandex.mobile.ads.impl;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.nativeads.NativeAdContentType;

public class AdAssetUrlExtractor {

    @NonNull
    private final UrlExtractor urlExtractor = new UrlExtractor();

    @NonNull
    private List<ImageDataItem> getAssets(@NonNull final AdRequestConfig<AdAssets> config) {
        final AdAssets adAssets = config.getPayload();
        final List<ImageDataItem> assets = adAssets == null ? null : adAssets.getItems();
        // A missing list is replaced by a new empty one; otherwise the payload's own list is
        // returned and iterated.
        return assets == null ? new ArrayList<ImageDataItem>() : assets;
    }

    @NonNull
    public List<String> extractAssetUrls(@NonNull final AdRequestConfig<AdAssets> config) {
        final List<ImageDataItem> assets = getAssets(config);
        final List<String> urls = new ArrayList<>();

        for (ImageDataItem asset : assets) {
            urls.addAll(urlExtractor.extractUrls(asset));
        }

        return urls;
    }

    @NonNull
    public List<String> extractStrings(@NonNull final AdRequestConfig<AdAssets> config) {
        final List<ImageDataItem> assets = getAssets(config);
        final List<String> urls = new ArrayList<>();

        for (ImageDataItem asset : assets) {
            final String value = asset.getValue();
            if (value != null) {
                // Assets without a value are skipped, so the result can be shorter than the asset
                // list.
                urls.add(value);
            }
        }

        return urls;
    }

    @NonNull
    public List<String> extractMediaUrls(@NonNull final AdRequestConfig<AdAssets> config) {
        final List<ImageDataItem> assets = getAssets(config);
        final List<String> urls = new ArrayList<>();

        for (ImageDataItem asset : assets) {
            final NativeAdContentType contentType = asset.getContentType();
            if (contentType != null) {
                // Adds the content type's getTypeValue for each asset that has a type; assets
                // without one are skipped.
                urls.add(contentType.getTypeValue());
            }
        }

        return urls;
    }

}
