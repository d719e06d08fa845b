/*
 * Stands in for PhotoView 2's PhotoView (com.github.chrisbanes:PhotoView, served only by JitPack,
 * so not here): an ImageView that zooms through its attacher, the served PhotoView 1.x one. The
 * attacher is made when first asked for, so a layout that only shows the picture (the app's other
 * gallery page, which makes its own 1.x attacher) gets a plain ImageView.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PhotoViewAttacher getAttacher() {
        if (attacher == null) {
            attacher = new PhotoViewAttacher(this);
        }
        return attacher;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (attacher == null) {
            super.setScaleType(scaleType);
        } else {
            attacher.setScaleType(scaleType);
        }
    }

    public float getScale() {
        return getAttacher().getScale();
    }

    public void setScale(float scale, boolean animate) {
        getAttacher().setScale(scale, animate);
    }

    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        getAttacher().setScale(scale, focalX, focalY, animate);
    }

    public float getMaximumScale() {
        return getAttacher().getMaximumScale();
    }

    public float getMinimumScale() {
        return getAttacher().getMinimumScale();
    }

    public boolean isZoomable() {
        return getAttacher().canZoom();
    }

    public void setZoomable(boolean zoomable) {
        getAttacher().setZoomable(zoomable);
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        getAttacher().setOnDoubleTapListener(listener);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        getAttacher().setOnPhotoTapListener((view, x, y) -> listener.onPhotoTap(this, x, y));
    }
}
