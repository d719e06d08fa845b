package com;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * The spinning ring of the legacy loading cover (ProgressView): a CircularProgressDrawable in the
 * given colour, arrow scale, ring radius (dp) and stroke width (px), drawn in the given view.
 */
public class CircularProgressDrawer {

    private final CircularProgressDrawable drawable;

    public CircularProgressDrawer(View view, int colorRes, float arrowScale, float radiusDp, int strokeWidthPx) {
        drawable = new CircularProgressDrawable(view.getContext());
        drawable.setColorSchemeColors(ContextCompat.getColor(view.getContext(), colorRes));
        drawable.setCenterRadius(radiusDp * view.getResources().getDisplayMetrics().density);
        drawable.setStrokeWidth(strokeWidthPx);
        drawable.setArrowScale(arrowScale);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    public void start() {
        drawable.start();
    }

    public void stop() {
        drawable.stop();
    }
}
