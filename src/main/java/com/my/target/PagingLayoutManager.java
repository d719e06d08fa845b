/*
 * Lays out items in a horizontal, non-reversed list where every item gets one fixed width, sized
 * so that about half of one more item shows at the edge. That width comes from measuring a child
 * at most the list's size, and it is kept in fields until the list's width or height changes.
 * Spacing set beforehand becomes side margins during measuring. A registered listener is told
 * after each layout pass, and callers can check whether an item view is completely on screen.
 */
package com.my.target;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NonNull3;
import com.Nullable2;

class PagingLayoutManager extends LinearLayoutManager {

    private final int verticalPadding;
    private int lastWidth;
    private int lastHeight;
    private int itemWidth;
    private int measuredHeight;
    private int spacing;

    @Nullable2
    private LayoutListener listener;

    public PagingLayoutManager(Context context) {
        super(context, RecyclerView.HORIZONTAL, false);
        verticalPadding = DimenUtils.from(context).dpToPx(4);
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        int childHeight = getHeight();
        int childWidth = getWidth();

        // Recompute the item width only when the layout size has changed
        if (childHeight != lastHeight || childWidth != lastWidth || itemWidth <= 0 || measuredHeight <= 0) {
            child.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.AT_MOST));

            float widthFactor = getWidth() / (float) child.getMeasuredWidth();
            // Example: list 1000 wide, child 300 wide gives factor 3.33, so 1000 / 3.5 = 285 per
            // item; a child wider than the list gets 1000 / 1.5 = 666.
            itemWidth = (widthFactor > 1f) ? (int) (childWidth / (Math.floor(widthFactor) + 0.5)) : (int) (childWidth / 1.5f);
            measuredHeight = childHeight;
            lastWidth = childWidth;
            lastHeight = childHeight;
        }

        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

        if (child != getChildAt(0)) {
            params.leftMargin = DimenUtils.convertDpToPx(spacing / 2, child.getContext());
        }

        // The child is already added when it is measured, so the last item is told by its adapter
        // position; a recycled view may carry an earlier right margin.
        if (getPosition(child) != getItemCount() - 1) {
            params.rightMargin = DimenUtils.convertDpToPx(spacing / 2, child.getContext());
        } else {
            params.rightMargin = 0;
        }

        // Passing itemWidth as an exact child size forces every item to that width regardless of
        // its own content.
        int widthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(childWidth, getWidthMode(), 0, itemWidth, canScrollHorizontally());
        // Height is the list height minus verticalPadding on top and bottom.
        int heightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(childHeight, getHeightMode(), verticalPadding, childHeight - verticalPadding * 2, canScrollVertically());
        child.measure(widthSpec, heightSpec);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (listener != null) {
            listener.onLayoutFinished();
        }
    }

    public boolean isItemFullyVisible(@NonNull3 View view) {
        int firstVisibleItemPosition = findFirstCompletelyVisibleItemPosition();
        int position = getPosition(view);
        int lastVisibleItemPosition = findLastCompletelyVisibleItemPosition();
        // When no item is fully visible both bounds are -1, so this returns false.
        return firstVisibleItemPosition <= position && position <= lastVisibleItemPosition;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setLayoutListener(@Nullable2 LayoutListener listener) {
        this.listener = listener;
    }

    public interface LayoutListener {
        void onLayoutFinished();
    }
}
