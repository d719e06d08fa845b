/*
 * Stands in for PhotoView 2's OnPhotoTapListener (com.github.chrisbanes:PhotoView, served only by
 * JitPack, so not here): told of a tap on the photo of a PhotoView, at x and y as fractions of the
 * photo's width and height.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
