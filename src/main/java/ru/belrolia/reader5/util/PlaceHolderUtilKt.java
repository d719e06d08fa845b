/*
 * Sizes a placeholder item view to the screen width minus a fixed horizontal margin on each side,
 * where the margin depends on tablet versus phone and on the isBig flag.
 */
package ru.belrolia.reader5.util;

import android.view.View;
import android.view.ViewGroup;

import com.DeviceUtils;
import kotlin.jvm.internal.Intrinsics;
import com.ScreenUtils2;

public final class PlaceHolderUtilKt {

    public static final void setupLayoutParamsForPlaceholder(View pItemView, boolean isBig) {
        Intrinsics.checkNotNullParameter(pItemView, "pItemView");
        if (!isBig) {
            int horizontalMargin = DeviceUtils.isTablet() ? 8 : 100;
            int itemWidth = ScreenUtils2.INSTANCE.getScreenWidth() - DeviceUtils.dpToPx(horizontalMargin * 2);
            // The view must already have layout params; they are changed in place and set back so
            // the new size is applied.
            ViewGroup.LayoutParams params = pItemView.getLayoutParams();
            params.width = itemWidth;
            // Keeps a fixed aspect ratio: an item 480 px wide gets a height of 407 px after
            // truncation.
            params.height = (int) (itemWidth * 0.8495822f);
            pItemView.setLayoutParams(params);
        } else {
            int horizontalMargin = DeviceUtils.isTablet() ? 18 : 118;
            // Big placeholders only get a width; their height is left as it was.
            int itemWidth = ScreenUtils2.INSTANCE.getScreenWidth() - DeviceUtils.dpToPx(horizontalMargin * 2);
            ViewGroup.LayoutParams params = pItemView.getLayoutParams();
            params.width = itemWidth;
            pItemView.setLayoutParams(params);
        }
    }
}
