/*
 * Adds a fixed top gap above the first item of a RecyclerView.
 */
package com;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FirstItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private int topOffset;

    public FirstItemOffsetDecoration(int topOffset) {
        this.topOffset = topOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only adapter position 0 gets the offset; other items, and views with no adapter
        // position, keep outRect as passed in.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = this.topOffset;
        }
    }
}
