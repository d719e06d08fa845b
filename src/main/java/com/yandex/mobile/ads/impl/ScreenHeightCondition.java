/*
 * Decides whether a native ad fits the screen. The header height implied by the assets' aspect
 * ratio at full screen width is subtracted from the screen height, and what remains must reach
 * minHeight.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;

public class ScreenHeightCondition implements ContextSupportChecker {

    @NonNull
    private final AspectRatioProvider aspectRatioProvider;
    private final float minHeight;

    public ScreenHeightCondition(
            @NonNull final NativeAdAssets assets,
            final float minHeight
    ) {
        this.minHeight = minHeight;
        aspectRatioProvider = new AspectRatioProvider(assets);
    }

    @Override
    public boolean isSupported(@NonNull final Context context) {
        Float aspectRatio = aspectRatioProvider.getAspectRatio();
        int minDisplayHeight = DisplayDefaults.minDisplayHeight;
        int headerHeight = 0;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        if (aspectRatio != null) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            // Example: a width of 1080 at ratio 1.5 gives a 720 header, so a 1920 screen leaves
            // 1200. A zero ratio gives no header and avoids dividing by zero, and a null ratio
            // leaves the full height.
            headerHeight = aspectRatio != 0.0f ? Math.round(width / aspectRatio) : 0;
            screenHeight -= headerHeight;
        }

        return screenHeight >= minHeight;
    }
}
