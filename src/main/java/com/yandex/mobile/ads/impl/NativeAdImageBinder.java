/*
 * Picks the image view a native ad should use for its icon or favicon. Only one image kind counts
 * per ad, chosen by priority: the icon if present, then the favicon, else the thumb. A finder
 * returns a view only when its kind won that choice. The image size, compared against the
 * threshold, then selects the large or small icon view under the given root.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.R;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdImage;

public class NativeAdImageBinder implements AssetViewFinder, ImageViewFinder {

    public enum ImageType {
        FAVICON,
        ICON,
        THUMB
    }

    @NonNull
    private final NativeAdAssets assets;

    @NonNull
    private final IconViewIdProvider idResolver;

    /**
     * Minimum width and height for the large icon view; both comparisons are inclusive.
     */
    private final int iconSizeThreshold;

    public NativeAdImageBinder(@NonNull final NativeAdAssets assets, final int iconSizeThreshold) {
        this.assets = assets;
        this.iconSizeThreshold = iconSizeThreshold;
        idResolver = new IconViewIdProvider();
    }

    @Nullable
    public ImageView findFaviconView(@NonNull final View mainView) {
        final NativeAdImage image = assets.getFavicon();
        return findImageView(mainView, ImageType.FAVICON, image);
    }

    @Nullable
    public ImageView findIconView(@NonNull final View mainView) {
        final NativeAdImage image = assets.getIcon();
        return findImageView(mainView, ImageType.ICON, image);
    }

    /**
     * Both public finders reach here with their own image, so the result is null unless that image
     * exists and its type is the one the priority picks. For example, findFaviconView returns null
     * whenever an icon is present, even if a favicon exists too.
     */
    @Nullable
    private ImageView findImageView(@NonNull final View mainView,
                                    @NonNull final ImageType type,
                                    @Nullable final NativeAdImage image) {
        final NativeAdImage icon = assets.getIcon();
        final NativeAdImage favicon = assets.getFavicon();

        final ImageType actualType;
        if (icon != null) {
            actualType = ImageType.ICON;
        } else if (favicon != null) {
            actualType = ImageType.FAVICON;
        } else {
            actualType = ImageType.THUMB;
        }

        if (image == null || actualType != type) {
            return null;
        }

        final int width = image.getWidth();
        final int height = image.getHeight();

        final ImageView view;
        // Both sides must reach the threshold: with threshold 48, a 64x64 image gets icon_large,
        // while a 64x40 image gets icon_small.
        if (iconSizeThreshold <= width && iconSizeThreshold <= height) {
            idResolver.getClass();
            view = mainView.findViewById(R.id.icon_large);
        } else {
            idResolver.getClass();
            view = mainView.findViewById(R.id.icon_small);
        }

        return view;
    }

}
