/*
 * Binds the media content of a native ad to two optional views: an image view and a media view,
 * each behind its own binder. Every operation unwraps the data as MediaContent. The image side
 * works with that content's MediaFileInfo, while the media side works with the whole content. A
 * side is skipped when its binder or view is absent. Queries such as hasView, isViewVisible and
 * isFeatureSupported succeed if either side does.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.nativeads.MediaView;

public class NativeAdViewBinder2 implements Binder, BindingAdapter {

    @Nullable
    private final ImageViewBinder imageBinder;
    @Nullable
    private final BaseViewHolder mediaBinder;

    public NativeAdViewBinder2(
            @Nullable final ImageViewBinder imageBinder,
            @Nullable final BaseViewHolder mediaBinder) {
        this.imageBinder = imageBinder;
        this.mediaBinder = mediaBinder;
    }

    @Override
    public boolean isApplicable(@NonNull Object data) {
        // The data must be a MediaContent; any other type fails with ClassCastException.
        final MediaContent mediaContent = (MediaContent) data;
        final MediaFileInfo imageFileInfo = mediaContent.getMediaFileInfo();

        final ImageViewBinder target = imageBinder;
        final MediaFileInfo image = imageFileInfo;
        final ImageView imageView = extractView(target);
        // The image side counts only if the view and file info exist and isBindable returns true.
        // Nothing is bound during this check itself.
        final boolean isImageApplicable =
                imageView != null
                        && image != null
                        && target.isBindable(imageView, image);

        final AbstractAdViewBinder target2 = mediaBinder;
        final MediaContent media = mediaContent;
        final View mediaView = extractView(target2);
        final boolean isMediaApplicable =
                mediaView != null
                        && target2.isBindable(mediaView, media);

        // Either side is enough. Example: with no image file info but a bindable media view, the
        // result is still true.
        return isImageApplicable || isMediaApplicable;
    }

    @Override
    public void bind(@NonNull Object data) {
        final MediaContent mediaContent = (MediaContent) data;
        final MediaFileInfo imageFileInfo = mediaContent.getMediaFileInfo();

        final ImageViewBinder imageBinder = this.imageBinder;
        final MediaFileInfo imageFileInfo2 = imageFileInfo;
        final ImageView imageView = extractView(imageBinder);
        // The image view is made visible only when file info is present; otherwise its visibility
        // is left as it was.
        if (imageView != null && imageFileInfo2 != null) {
            imageBinder.bindImage(imageView, imageFileInfo2);
            imageView.setVisibility(View.VISIBLE);
        }

        final BaseViewHolder mediaBinder = this.mediaBinder;
        final MediaContent mediaContent2 = mediaContent;
        final MediaView mediaView = extractView(mediaBinder);
        // Here the media binder receives only the content. rebind instead passes the view
        // explicitly through bindMediaView.
        if (mediaView != null) {
            mediaBinder.bindMediaContent(mediaContent2);
            mediaView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void rebind(@NonNull Object data) {
        MediaContent mediaContent = (MediaContent) data;
        MediaFileInfo imageFileInfo = mediaContent.getMediaFileInfo();

        final ImageViewBinder imageBinder = this.imageBinder;
        final MediaFileInfo imageFileInfo2 = imageFileInfo;
        ImageView imageView = extractView(imageBinder);
        if (imageView != null) {
            if (imageFileInfo2 != null) {
                imageBinder.bindImage(imageView, imageFileInfo2);
                imageView.setVisibility(View.VISIBLE);
            }
        }

        final BaseViewHolder mediaBinder = this.mediaBinder;
        final MediaContent mediaContent2 = mediaContent;
        MediaView imageView2 = extractView(mediaBinder);
        if (imageView2 != null) {
            mediaBinder.bindMediaView(imageView2, mediaContent2);
            imageView2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void unbind() {
        final ImageViewBinder imageBinder = this.imageBinder;
        final ImageView imageView = extractView(imageBinder);
        // Unbinding leaves both views' visibility as it was.
        if (imageView != null) {
            imageBinder.unbindImage(imageView);
        }

        final BaseViewHolder mediaBinder = this.mediaBinder;
        final MediaView imageView2 = extractView(mediaBinder);
        if (imageView2 != null) {
            mediaBinder.unbind(imageView2);
        }
    }

    @Override
    public boolean hasView() {
        final AbstractAdViewBinder mediaBinder = this.mediaBinder;
        boolean passed = mediaBinder != null && mediaBinder.hasView();

        final AbstractAdViewBinder imageBinder = this.imageBinder;
        boolean passed2 = imageBinder != null && imageBinder.hasView();

        // Both sides are evaluated, and the result is true when either binder has a view.
        return passed || passed2;
    }

    @Override
    public boolean isViewVisible() {
        final AbstractAdViewBinder mediaBinder = this.mediaBinder;
        boolean passed = mediaBinder != null && mediaBinder.isViewVisible();

        final AbstractAdViewBinder imageBinder = this.imageBinder;
        boolean passed2 = imageBinder != null && imageBinder.isViewVisible();

        return passed || passed2;
    }

    @Override
    public void bindTarget(@NonNull BindingTarget target, @NonNull BindingOptions options) {
        MediaContent mediaContent = (MediaContent) target.getData();

        final AbstractAdViewBinder imageBinder = this.imageBinder;
        if (imageBinder != null) {
            // The image binder is given only the file info, which may be null, while the media
            // binder below gets the whole content.
            imageBinder.bindCommon(target, options, mediaContent.getMediaFileInfo());
        }

        final AbstractAdViewBinder mediaBinder = this.mediaBinder;
        if (mediaBinder != null) {
            mediaBinder.bindCommon(target, options, mediaContent);
        }
    }

    @Nullable
    private <V extends View, T> V extractView(
            @Nullable AbstractAdViewBinder<V, T> binder
    ) {
        // A null binder yields a null view, so callers can check the view alone instead of
        // checking the binder as well.
        return (binder != null) ? binder.getView() : null;
    }

    @Override
    public boolean isFeatureSupported(int feature) {
        final AbstractAdViewBinder mediaBinder = this.mediaBinder;
        // getView may return null here; whatever DisplayConstants.supports decides for that case
        // is what this returns.
        final boolean mediaFeatureSupported = mediaBinder != null
                && DisplayConstants.supports(mediaBinder.getView(), feature);

        final AbstractAdViewBinder imageBinder = this.imageBinder;
        final boolean imageFeatureSupported = imageBinder != null
                && DisplayConstants.supports(imageBinder.getView(), feature);

        return mediaFeatureSupported || imageFeatureSupported;
    }
}
