/*
 * Creates a platform bitmap from plain values, first converting an integer config and a Compose
 * color space to their platform forms.
 */
package com;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

public final class BitmapFactoryHelper {
    public static final BitmapFactoryHelper INSTANCE = new BitmapFactoryHelper();

    public static final Bitmap createBitmap(int width, int height, int configValue, boolean hasAlpha, androidx.compose.ui.graphics.colorspace.ColorSpace colorSpace) {
        Bitmap.Config config = BitmapImages.toBitmapConfig(configValue);
        ColorSpace androidColorSpace = ColorSpaceMapper.toAndroidColorSpace(colorSpace);
        // With a null DisplayMetrics argument, the bitmap is not tied to any display's density.
        return Bitmap.createBitmap(null, width, height, config, hasAlpha, androidColorSpace);
    }
}
