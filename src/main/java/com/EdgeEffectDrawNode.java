/*
 * Draws Android EdgeEffect glows over a node's content and delegates other work to a wrapped
 * modifier node. For each edge enabled in the config, draw rotates and translates the Android
 * canvas using insets from the size provider. It calls the overscroll effect's ˋ() when any effect
 * asks to be drawn again.
 */
package com;

import android.graphics.Canvas;
import android.widget.EdgeEffect;

import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect;

public final class EdgeEffectDrawNode extends DelegatingModifierNode implements OverscrollDrawer {
    public final AndroidEdgeEffectOverscrollEffect overscrollEffect;
    public final OverscrollConfig overscrollConfig;
    public final EdgeSizeProvider sizeProvider;

    public EdgeEffectDrawNode(ComposeModifierNode composeModifierNode, AndroidEdgeEffectOverscrollEffect androidEdgeEffectOverscrollEffect, OverscrollConfig overscrollConfig, EdgeSizeProvider edgeSizeProvider) {
        this.overscrollEffect = androidEdgeEffectOverscrollEffect;
        this.overscrollConfig = overscrollConfig;
        this.sizeProvider = edgeSizeProvider;
        delegate(composeModifierNode);
    }

    public final boolean drawBottomEdge(OverscrollDrawScope overscrollDrawScope, EdgeEffect edgeEffect, Canvas canvas) {
        float fPx = overscrollDrawScope.toPx(this.sizeProvider.getBottomSize());
        // Under the 180-degree rotation both axes flip, so a 200 by 100 area with a 10 px bottom
        // inset translates by (-200, -90).
        float fX = -Float.intBitsToFloat((int) ((int) (overscrollDrawScope.getSize() >> 32)));
        float fY = (-Float.intBitsToFloat((int) ((int) (overscrollDrawScope.getSize() & 4294967295L)))) + fPx;
        return drawEdgeEffect(180.0f, OffsetUtils.Offset((((long) Float.floatToRawIntBits(fX)) << 32) | (Float.floatToRawIntBits(fY) & 4294967295L)), edgeEffect, canvas);
    }

    public final boolean drawLeftEdge(OverscrollDrawScope overscrollDrawScope, EdgeEffect edgeEffect, Canvas canvas) {
        // The x translation uses the low half of the size, the height, because the 270-degree
        // rotation swaps the axes; the left inset depends on layout direction.
        float fX = -Float.intBitsToFloat((int) ((int) (overscrollDrawScope.getSize() & 4294967295L)));
        float fPx = overscrollDrawScope.toPx(this.sizeProvider.getLeftSize(overscrollDrawScope.getLayoutDirection()));
        return drawEdgeEffect(270.0f, OffsetUtils.Offset((((long) Float.floatToRawIntBits(fX)) << 32) | (Float.floatToRawIntBits(fPx) & 4294967295L)), edgeEffect, canvas);
    }

    public final boolean drawRightEdge(OverscrollDrawScope overscrollDrawScope, EdgeEffect edgeEffect, Canvas canvas) {
        // The width is rounded before negation, so a width of 200.4 and an 8 px right inset give a
        // y translation of -192 after the 90-degree rotation.
        float fRound = (-(float) RoundingUtils.round(Float.intBitsToFloat((int) ((int) (overscrollDrawScope.getSize() >> 32))))) + overscrollDrawScope.toPx(this.sizeProvider.getRightSize(overscrollDrawScope.getLayoutDirection()));
        return drawEdgeEffect(90.0f, OffsetUtils.Offset((((long) Float.floatToRawIntBits(0.0f)) << 32) | (Float.floatToRawIntBits(fRound) & 4294967295L)), edgeEffect, canvas);
    }

    public final boolean drawTopEdge(OverscrollDrawScope overscrollDrawScope, EdgeEffect edgeEffect, Canvas canvas) {
        float fPx = overscrollDrawScope.toPx(this.sizeProvider.getTopSize());
        return drawEdgeEffect(0.0f, OffsetUtils.Offset((((long) Float.floatToRawIntBits(0.0f)) << 32) | (Float.floatToRawIntBits(fPx) & 4294967295L)), edgeEffect, canvas);
    }

    /**
     * Rotation comes before translation, so the offset is measured along the rotated axes;
     * restoreToCount undoes both, and the EdgeEffect.draw result says whether another frame is
     * needed.
     */
    public final boolean drawEdgeEffect(float f, long j, EdgeEffect edgeEffect, Canvas canvas) {
        int iSave = canvas.save();
        canvas.rotate(f);
        canvas.translate(Float.intBitsToFloat((int) ((int) (j >> 32))), Float.intBitsToFloat((int) ((int) (j & 4294967295L))));
        boolean zDraw = edgeEffect.draw(canvas);
        canvas.restoreToCount(iSave);
        return zDraw;
    }

    @Override
    public void draw(NodeDrawScope drawScope) {
        // The size reaches the overscroll effect before the empty check, so it is updated even
        // when no edges are drawn.
        this.overscrollEffect.ᐧ(drawScope.getSize());
        if (SizeUtils.isEmpty(drawScope.getSize())) {
            drawScope.drawContent();
            return;
        }
        drawScope.drawContent();
        this.overscrollEffect.ˊ().getValue();
        Canvas androidCanvas = CanvasConverter.toAndroidCanvas(drawScope.getDrawContext().getCanvas());
        OverscrollConfig overscrollConfig = this.overscrollConfig;
        boolean z = false;
        if (overscrollConfig.isLeftEnabled()) {
            z = drawLeftEdge(drawScope, overscrollConfig.getLeftEdgeEffect(), androidCanvas);
        }
        if (overscrollConfig.isTopEnabled()) {
            // The draw call comes before || so each enabled edge is drawn even after an earlier
            // one has returned true.
            z = drawTopEdge(drawScope, overscrollConfig.getTopEdgeEffect(), androidCanvas) || z;
        }
        if (overscrollConfig.isRightEnabled()) {
            z = drawRightEdge(drawScope, overscrollConfig.getRightEdgeEffect(), androidCanvas) || z;
        }
        if (overscrollConfig.isBottomEnabled()) {
            z = drawBottomEdge(drawScope, overscrollConfig.getBottomEdgeEffect(), androidCanvas) || z;
        }
        if (z) {
            this.overscrollEffect.ˋ();
        }
    }
}
