/*
 * Sets item margins in a RecyclerView through BaseDecoration.setMargins. The first item gets the
 * full margin in the first slot and half in the second, and the last item the reverse. Middle
 * items get half in both, so neighbours are spaced by two halves.
 */
package ru.belrolia.reader5.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class HeadlineDecoration extends BaseDecoration {
    public HeadlineDecoration(final int marginPx) {
        this.marginPx = marginPx;
        // Integer division: a margin of 15 px gives 7, so inner gaps are 14 px while the ends keep
        // 15.
        halfMarginPx = marginPx / 2;
    }

    private final int marginPx;
    private final int halfMarginPx;

    @Override
    public void getItemOffsets(
        final Rect outRect,
        final View view,
        final RecyclerView parent,
        final RecyclerView.State state
    ) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");

        super.getItemOffsets(outRect, view, parent, state);

        final var itemPosition = parent.getChildAdapterPosition(view);

        // A one-item list takes this branch, so its only item gets half, not full, in the second
        // slot.
        if (itemPosition == 0) {
            setMargins(view, marginPx, halfMarginPx, 0, 0);
        } else if (itemPosition == state.getItemCount() - 1) {
            setMargins(view, halfMarginPx, marginPx, 0, 0);
        } else {
            setMargins(view, halfMarginPx, halfMarginPx, 0, 0);
        }
    }
}
