/*
 * Sets item margins in a RecyclerView through BaseDecoration.setMargins. Only the first item gets
 * the margin in the first slot and only the last item gets it in the second slot. Every other slot
 * is zero, so items sit with no gap between them.
 */
package ru.belrolia.reader5.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class TopStoriesDecoration extends BaseDecoration {
    public TopStoriesDecoration(int marginPx) {
        this.marginPx = marginPx;
    }

    private final int marginPx;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");

        super.getItemOffsets(outRect, view, parent, state);

        var itemPosition = parent.getChildAdapterPosition(view);

        // A one-item list matches only this branch, so its second slot stays zero.
        if (itemPosition == 0) {
            setMargins(view, marginPx, 0, 0, 0);
        } else if (itemPosition == state.getItemCount() - 1) {
            setMargins(view, 0, marginPx, 0, 0);
        } else {
            setMargins(view, 0, 0, 0, 0);
        }
    }
}
