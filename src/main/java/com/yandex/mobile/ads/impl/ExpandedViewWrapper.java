/*
 * Wraps an ad view in a transparent RelativeLayout together with a content overlay, and passes
 * show, hide and loading state on to that overlay.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

class ExpandedViewWrapper implements AdOverlay {

    @NonNull
    private final ContentOverlayView contentView;

    public ExpandedViewWrapper(@NonNull final ContentOverlayView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void attachTo(@NonNull final RelativeLayout layout) {
        layout.setBackground(OverlayBackgrounds.BACKGROUND);
    }

    @Override
    public void show() {
        contentView.showContent();
    }

    @Override
    public void hide() {
        contentView.hideContent();
    }

    @NonNull
    @Override
    public View decorate(@NonNull final View view, @NonNull final AdRequestConfig adConfiguration) {
        final Context context = view.getContext();

        final RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(Color.TRANSPARENT);
        final RelativeLayout.LayoutParams params = LayoutParamsFactory.createAdParams(context, adConfiguration);
        final int defaultValue = DisplayConstants.DEFAULT;
        // The container grows by 64 dp in each direction, capped at the screen's pixel size. At a
        // density of 2, 64 dp is 128 px, so a 640x100 px ad on a 1080x1920 screen gets a 768x228
        // container.
        final int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64.0f,
                context.getResources().getDisplayMetrics()));

        params.width = Math.min(params.width + size, context.getResources().getDisplayMetrics().widthPixels);
        params.height = Math.min(params.height + size, context.getResources().getDisplayMetrics().heightPixels);
        layout.setLayoutParams(params);

        // The ad view gets freshly built ad params rather than the enlarged ones, so it keeps its
        // original size inside the container.
        layout.addView(view, LayoutParamsFactory.createAdParams(context, adConfiguration));
        final RelativeLayout.LayoutParams contentParams = LayoutParamsFactory.createViewParams(context, view);
        // The overlay is added after the ad view, so it is drawn on top of it.
        layout.addView(contentView.getContentView(), contentParams);
        return layout;
    }

    @Override
    public void setLoading(final boolean loading) {
        contentView.setLoading(loading);
    }

}
