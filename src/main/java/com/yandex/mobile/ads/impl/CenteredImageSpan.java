/*
 * Image span that, when its alignment value is -1, draws the drawable vertically centred between
 * the line's top and bottom; any other value uses the standard ImageSpan placement. Drawing and
 * measuring both fetch the drawable through one weak-reference cache. Measuring always reports the
 * paint's own font metrics, so the image does not change the line height.
 */
package com.yandex.mobile.ads.impl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CenteredImageSpan extends ImageSpan {

    private final int verticalAlignment;
    /**
     * Held weakly so the cache does not keep the drawable alive. Once it is collected,
     * loadDrawable fetches it again through getDrawable and re-caches it.
     */
    @Nullable
    private WeakReference<Drawable> cachedDrawable;

    public CenteredImageSpan(@NonNull final Drawable drawable, final int verticalAlignment) {
        super(drawable);
        this.verticalAlignment = verticalAlignment;
    }

    @NonNull
    private Drawable loadDrawable() {
        Drawable drawable = null;
        if (cachedDrawable != null) {
            drawable = cachedDrawable.get();
        }
        if (drawable == null) {
            drawable = getDrawable();
            cachedDrawable = new WeakReference<>(drawable);
        }
        return drawable;
    }

    @Override
    public void draw(@NonNull final Canvas canvas, @Nullable final CharSequence text, final int start,
                     final int end, final float x, final int top, final int y, final int bottom,
                     @NonNull final Paint paint) {
        if (verticalAlignment == -1) {
            final Drawable drawable = loadDrawable();
            canvas.save();
            // The line centre minus half the image height. For example, top 10, bottom 50 and a
            // 20px-high image give 30 - 10 = 20, which is rounded before translating.
            final float transY = (bottom + top) / 2F - drawable.getBounds().height() / 2F;
            canvas.translate(x, Math.round(transY));
            drawable.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
    }

    @Override
    public int getSize(@NonNull final Paint paint, @Nullable final CharSequence text, final int start,
                       final int end, @Nullable final Paint.FontMetricsInt fm) {
        final Drawable drawable = loadDrawable();
        final Rect rect = drawable.getBounds();
        // fm is null when the caller wants only the width. When it is present, it is overwritten
        // with the paint's metrics, so the line height follows the text rather than the image.
        if (fm != null) {
            final Paint.FontMetricsInt fmInt = paint.getFontMetricsInt();
            fm.ascent = fmInt.ascent;
            fm.descent = fmInt.descent;
            fm.top = fmInt.top;
            fm.bottom = fmInt.bottom;
        }
        // The width is the right edge of the drawable bounds, which equals the drawable's width
        // only when its bounds start at 0.
        return rect.right;
    }
}
