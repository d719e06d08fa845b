/*
 * Interface exposing a card's shadow drawable, content view and background, along with its clip
 * flag, shadow padding and shadow visibility.
 */
package com;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface CardDelegate {
    Drawable getShadowDrawable();

    View getContentView();

    void setBackgroundDrawable(Drawable background);

    boolean isClipEnabled();

    void setShadowPadding(int left, int top, int rightPaint, int bottomPaint);

    boolean isShadowVisible();
}
