/*
 * Paints a laid-out text result onto a canvas. When the text overflows and overflow is not set to
 * visible, it clips to the layout's size. Decoration, shadow and draw style come from the span
 * style and fall back to none or fill when unset. Then either the brush or a solid color picks
 * which paragraph painter runs.
 */
package com;

import androidx.compose.ui.text.u1427;
import androidx.compose.ui.text.u2c6;

public final class TextDrawer {
    public static final TextDrawer INSTANCE = new TextDrawer();

    public final void drawText(DrawCanvas canvas, LayoutResult layoutResult) {
        // clip to the layout bounds when the text overflows and overflow is not visible
        boolean needsClipping = layoutResult.hasVisualOverflow() && !TextOverflowMode.sameMode(layoutResult.getLayoutInput().getOverflow(), TextOverflowMode.Companion.getVisible());
        if (needsClipping) {
            // The size packs the width as an int in the high 32 bits and the height in the low 32
            // bits. For example, 300 and 80 become 300.0f and 80.0f, which are then repacked as
            // raw float bits.
            float width = (int) (layoutResult.getSize() >> 32);
            float height = (int) (layoutResult.getSize() & 0xffffffffL);
            long zero = PointOffset.Companion.getZero();
            long packedSize = ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xffffffffL);
            Bounds bounds = BoundsFactory.fromOffsetAndSize(zero, SizeValue.of(packedSize));
            canvas.save();
            DrawCanvas.clipRectWithDefaults(canvas, bounds, 0, 2, null);
        }
        u1427 style = layoutResult.getLayoutInput().getStyle().toSpanStyle();
        DecorationStyle styleDecoration = style.ᵎ();
        DecorationStyle decoration = styleDecoration == null ? DecorationStyle.Companion.getNone() : styleDecoration;
        ShadowStyle styleShadow = style.ᴵ();
        ShadowStyle shadow = styleShadow == null ? ShadowStyle.Companion.getNone() : styleShadow;
        PaintStyle styleDrawStyle = style.ˉ();
        PaintStyle drawStyle = styleDrawStyle == null ? FillStyle.INSTANCE : styleDrawStyle;
        // The finally block matches the save above with a restore even if painting throws, but
        // only when clipping actually saved.
        try {
            PaintBrush brush = style.ˆ();
            if (brush != null) {
                float alpha = style.ᵔ() != ForegroundStyle.Unspecified.INSTANCE ? style.ᵔ().getAlpha() : 1.0f;
                u2c6.ˊˊ(layoutResult.getParagraphs(), canvas, brush, alpha, shadow, decoration, drawStyle, 0, 64, null);
            } else {
                // With no brush, the foreground color is used unless it is unspecified, in which
                // case black is used.
                long color = style.ᵔ() != ForegroundStyle.Unspecified.INSTANCE ? style.ᵔ().getColor() : GraphicsColor.Companion.getBlack();
                u2c6.ˈˈ(layoutResult.getParagraphs(), canvas, color, shadow, decoration, drawStyle, 0, 32, null);
            }
        } finally {
            if (needsClipping) {
                canvas.restore();
            }
        }
    }
}
