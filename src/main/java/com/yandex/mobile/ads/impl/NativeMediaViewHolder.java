/*
 * Binds image content to a MediaView through an AdViewHolder built on the given ImageViewBinder.
 * Binding, showing and validation use the image only when the content has no video, so video
 * content leaves the image binder untouched and is reported invalid. bindTarget is the exception:
 * it passes the image without checking for video.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.nativeads.MediaView;

public class NativeMediaViewHolder extends BaseViewHolder {
    @NonNull
    private final AdViewHolder<ImageView, MediaFileInfo> mediaBinder;

    public NativeMediaViewHolder(@NonNull MediaView adView, @NonNull ImageViewBinder imageViewBinder) {
        super(adView);
        this.mediaBinder = new AdViewHolder<>(imageViewBinder);
    }

    @Override
    public void unbind(@NonNull View adView) {
        MediaView mediaView = (MediaView)adView;
        mediaBinder.unbind();
        // Unbinds the image binder before the base class unbinds the view.
        super.unbind(mediaView);
    }

    @Override
    public void bindView(@NonNull View adView, @NonNull Object value) {
        // These casts require callers to pass a MediaView and MediaContent; any other type throws
        // ClassCastException.
        MediaView mediaView = (MediaView)adView;
        MediaContent mediaContent = (MediaContent) value;
        if (mediaContent.getVideo() == null) {
            MediaFileInfo mediaFileInfo = mediaContent.getImage();
            if (mediaFileInfo != null) {
                mediaBinder.show(mediaFileInfo);
            }

        }
    }

    @Override
    public void bindTarget(@NonNull BindingTarget target, @NonNull BindingOptions options, @Nullable Object value) {
        MediaContent mediaContent = (MediaContent) value;
        // Ignores video, passing the image or null when there is no content, so the binder is
        // updated even for video content.
        MediaFileInfo mediaFileInfo = mediaContent != null ? mediaContent.getImage() : null;
        this.mediaBinder.update(target, options, mediaFileInfo);
    }

    public boolean isValidAd(@NonNull MediaContent mediaContent) {
        // Valid only when there is no video and the image exists and is accepted by the binder;
        // every other case returns false.
        return mediaContent.getVideo() == null && mediaContent.getImage() != null ? this.mediaBinder.isValid(mediaContent.getImage()) : false;
    }

    @Override
    public boolean isValid(@NonNull View adView, @NonNull Object value) {
        MediaView mediaView = (MediaView)adView;
        return this.isValidAd((MediaContent) value);
    }

    @Override
    public void showContent(@NonNull MediaContent value) {
        if (value.getVideo() == null) {
            MediaFileInfo mediaFileInfo = value.getImage();
            if (mediaFileInfo != null) {
                this.mediaBinder.show(mediaFileInfo);
            }

        }
    }
}
