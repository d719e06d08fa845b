/*
 * Maps an ad request's banner size to one of three integer size codes, or null. resolveAdSize
 * prefers the declared size from the string params when it fits inside the found width and height,
 * and otherwise uses the found size. resolveFittingSize then requires that size to fit the screen
 * in dp before toSizeType matches it exactly. For example, declared 320x50 and found 360x60 on a
 * 400x700 dp screen gives 0. Declared 320x50 and found 300x60 falls back to 300x60, which matches
 * no code and gives null.
 */
package com.yandex.mobile.ads.mediation.banner;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.mediation.base.AdRequestParams;
import com.yandex.mobile.ads.mediation.base.ScreenUtils;

final class BannerSizeResolver {

    @NonNull
    private final ScreenUtils screenUtils = new ScreenUtils();

    @Nullable
    static Integer resolveAdSize(@NonNull Context context,
                                 @NonNull AdRequestParams params) {
        Integer declaredWidth = params.getDeclaredWidth();
        Integer declaredHeight = params.getDeclaredHeight();
        Integer width = params.getWidth();
        Integer height = params.getHeight();
        
        // Use declared size if it fits in found size.
        boolean useDeclaredSize = declaredWidth != null && declaredHeight != null &&
                width != null && height != null &&
                width >= declaredWidth &&
                height >= declaredHeight;

        return useDeclaredSize ?
                resolveFittingSize(context, declaredWidth, declaredHeight) :
                resolveFittingSize(context, width, height);
    }

    /**
     * Null width or height makes fitsScreen return false, so toSizeType is never called with null
     * here and never unboxes it.
     */
    @Nullable
    private static Integer resolveFittingSize(@NonNull Context context,
                                              @Nullable Integer width,
                                              @Nullable Integer height) {
        return fitsScreen(context, width, height) ? toSizeType(width, height) : null;
    }

    /**
     * Only exact matches count: 728x90 gives 2, 320x50 gives 0, 300x250 gives 1, and any other
     * pair, such as 320x100, gives null.
     */
    @Nullable
    private static Integer toSizeType(@Nullable Integer width, @Nullable Integer height) {
        if (width == 728 && height == 90) {
            return 2;
        } else if (width == 320 && height == 50) {
            return 0;
        } else if (width == 300 && height == 250) {
            return 1;
        }
        
        return null;
    }

    private static boolean fitsScreen(@NonNull Context context,
                                      @Nullable Integer width,
                                      @Nullable Integer height) {
        if (width == null || height == null) {
            return false;
        }
        Integer screenWidth = ScreenUtils.getScreenWidthDp(context);
        Integer screenHeight = ScreenUtils.getScreenHeightDp(context);

        // Both sides are compared in dp, so a 728-wide banner fails on a screen of 400 dp width.
        return width <= screenWidth && height <= screenHeight;
    }

}
