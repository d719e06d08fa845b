/*
 * Keeps a map from URL to Bitmap and looks up images by the URL of a SessionMapper.
 */
package com.yandex.mobile.ads.impl;

import android.graphics.Bitmap;

import com.NonNull3;
import com.Nullable2;

import java.util.Map;

public class ImageCache2 implements AdEventListener3 {

    private Map<String, Bitmap> imageMap;

    @Override
    public void setImages(@NonNull3 final Map<String, Bitmap> images) {
        // Stores the given map itself, so later changes the caller makes to it show up in lookups.
        imageMap = images;
    }

    @Nullable2
    @Override
    public Bitmap getImage(@NonNull3 final SessionMapper assetId) {
        final String url = assetId.getUrl();
        final Map<String, Bitmap> imageMap = this.imageMap;
        // Returns null before setImages is called and for URLs with no entry.
        return imageMap != null ? imageMap.get(url) : null;
    }

}
