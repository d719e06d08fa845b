/*
 * Offset provider built from an Alignment and a packed long offset. calculateOffset combines four
 * values through three nested IntOffset.ˑ calls: a value taken from the content bounds, the
 * alignment result against the bounds, the IntOffset.ـ result of the alignment against the content
 * size, and the direction-adjusted user offset.
 */
package com;

import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntSize;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Positions content by aligning it against the given bounds with a user offset,
 * mirroring the horizontal offset for right-to-left layouts.
 */
public final class AlignmentOffsetProvider implements OffsetProvider {
    public final Alignment alignment;
    public final long offset;

    public AlignmentOffsetProvider( Alignment alignment, long offset, DefaultConstructorMarker $constructor_marker) {
        this(alignment, offset);
    }

    @Override
    public long calculateOffset( IntRect popupContentBounds,  long anchorLayoutSize,  LayoutDirection layoutDirection,  long popupContentSize) {
        Alignment alignment = this.alignment;
        IntSize.Companion sizes = IntSize.Companion;
        long anchorAlignmentOffset = alignment.align(sizes.ʻ(), popupContentBounds.ˉ(), layoutDirection);
        long popupContentAlignmentOffset = IntOffset.ـ(this.alignment.align(sizes.ʻ(), popupContentSize, layoutDirection));
        // When packing, the mask keeps only the low 32 bits, so a negative y cannot sign-extend
        // over x; for example x = -5 and y = -3 pack to 0xFFFFFFFB_FFFFFFFD.
        int x = IntOffset.ˊ(this.offset) * (layoutDirection == LayoutDirection.Ltr ? 1 : -1);
        // x in the high 32 bits, y in the low 32 bits
        long userProvidedOffset = IntOffset.ˆ((long) x << 32 | IntOffset.ˋ(this.offset) & 0xffffffffL);
        return IntOffset.ˑ(IntOffset.ˑ(IntOffset.ˑ(popupContentBounds.ˋ(), anchorAlignmentOffset), popupContentAlignmentOffset), userProvidedOffset);
    }

    public AlignmentOffsetProvider( Alignment alignment, long offset) {
        this.alignment = alignment;
        this.offset = offset;
    }
}
