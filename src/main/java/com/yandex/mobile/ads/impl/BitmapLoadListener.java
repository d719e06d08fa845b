/*
 * Stores each network response, cast to Bitmap, in the given ImageCache under the fixed key; a
 * response that is not a Bitmap throws ClassCastException.
 */
package com.yandex.mobile.ads.impl;

import android.graphics.Bitmap;

class BitmapLoadListener implements NetworkResponse.Listener {
    public final ImageCache bitmapCache;
    public final String key;

    public BitmapLoadListener(ImageCache bitmapCache,
                              String key) {
        this.bitmapCache = bitmapCache;
        this.key = key;
    }

    @Override
    public void onResponse(Object results) {
        Bitmap bitmap = (Bitmap) results;
        bitmapCache.put(key, bitmap);
    }
}
