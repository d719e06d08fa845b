/*
 * Wraps optional image, text and media views into typed binders. Each factory method builds a
 * view-specific binder only when its view is present and wraps it in an adapter, returning null
 * otherwise, so callers must expect a null binder for every absent view. Image, text and media
 * binders share the same AdEventListener3; the string binder gets none.
 */
package com.yandex.mobile.ads.impl;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.yandex.mobile.ads.nativeads.MediaView;

/**
 * Used to create binders for ad views
 */
class ViewBinderFactory {

    @NonNull
    private final AdEventListener3 imageBinder;
    @NonNull
    private final MediaViewBinder mediaBinder;
    @NonNull
    private final AdSizeSpec playbackSource;

    public ViewBinderFactory(@NonNull final AdEventListener3 imageBinder,
                             @NonNull final MediaViewBinder mediaBinder,
                             @NonNull final AdSizeSpec playbackSource) {
        this.imageBinder = imageBinder;
        this.mediaBinder = mediaBinder;
        this.playbackSource = playbackSource;
    }

    /**
     * Create {@link Binder} for {@link ImageView}
     *
     * @param imageView to bind
     * @return new binder for target view
     */
    @Nullable
    public Binder<MediaFileInfo> createImageBinder(@Nullable final ImageView imageView) {
        final ImageViewBinder binder =
                imageView != null ? new ImageViewBinder(imageView, imageBinder) : null;
        return binder != null ? new ViewBinderAdapter<ImageView, MediaFileInfo>(binder) : null;
    }

    /**
     * Create {@link Binder} for {@link TextView}
     *
     * @param textView to bind
     * @return new binder for target view
     */
    @Nullable
    public Binder<String> createStringBinder(@Nullable final TextView textView) {
        // Unlike the other methods, the string binder is built from the TextView alone and
        // receives no event listener.
        final TextValueSource valueSource =
                textView != null ? new TextValueSource(textView) : null;
        return valueSource != null ? new ViewAdapter<String>(valueSource) : null;
    }

    /**
     * Create {@link Binder} for {@link ImageView} and {@link MediaView}
     *
     * @param imageView to bind
     * @param mediaView to bind
     * @return new binder for target views
     */
    @Nullable
    public Binder<MediaContent> createMediaBinder(@Nullable final ImageView imageView,
                                                  @Nullable final MediaView mediaView) {
        // The local name shadows the field, which is why the field is reached as this.imageBinder.
        final ImageViewBinder imageBinder =
                imageView != null ? new ImageViewBinder(imageView, this.imageBinder) : null;
        final BaseViewHolder mediaHolder = mediaView != null ? mediaBinder
                .bindMediaView(mediaView, this.imageBinder, playbackSource) : null;
        // Null is returned only when both views are absent; with one present, the binder receives
        // null for the missing part. For example, a MediaView with no ImageView yields a binder
        // holding only the media holder.
        return imageBinder != null || mediaHolder != null ?
                new NativeAdViewBinder2(imageBinder, mediaHolder) : null;
    }

    /**
     * Create {@link Binder} for {@link TextView} with {@link TextContent} type
     *
     * @param textView to bind
     * @return new binder for target view
     */
    @Nullable
    public Binder<TextContent> createTextBinder(@Nullable final TextView textView) {
        final TextViewBinder binder = textView != null
                ? new TextViewBinder(textView, imageBinder) : null;
        return binder != null ? new ViewBinderAdapter<TextView, TextContent>(binder) : null;
    }
}
