/*
 * Base RecyclerView holder that can put its content view inside a new FrameLayout and that tracks
 * a fallback position. When wrapping, the frame becomes itemView and getContentView returns the
 * inner view; otherwise both refer to the given view. getSafePosition uses the stored lastPosition
 * whenever the adapter position is unknown.
 */
package com;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public abstract class WrapperViewHolder extends RecyclerView.ViewHolder {

    public View wrappedView;
    public int lastPosition = -1;

    public WrapperViewHolder(final View view, final eu.davidea.flexibleadapter.FlexibleAdapter adapter, boolean wrap) {
        // The view passed to super becomes itemView, so wrapping has to happen at construction.
        super(wrap ? new FrameLayout(view.getContext()) : view);
        // The adapter's RecyclerView and LayoutManager must exist here, because they convert the
        // content view's layout params for the frame.
        if (wrap) {
            // The content view goes into a FrameLayout that takes over its background and elevation
            itemView.setLayoutParams(adapter.getRecyclerView().getLayoutManager()
                    .generateLayoutParams(view.getLayoutParams()));
            ((FrameLayout) itemView).addView(view);
            float elevation = ViewSupport.getElevation(view);
            // The background and elevation are copied to the frame only when the elevation is
            // positive.
            if (elevation > 0) {
                ViewSupport.setBackground(itemView, view.getBackground());
                ViewSupport.setElevation(itemView, elevation);
            }
            wrappedView = view;
        }
    }

    public View getContentView() {
        return wrappedView != null ? wrappedView : itemView;
    }

    // Falls back to the stored position while the adapter position is unknown
    public final int getSafePosition() {
        // Returns -1 when both the adapter position and lastPosition are unknown, since
        // lastPosition starts at -1.
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = lastPosition;
        }
        return position;
    }

    public void setLastPosition(int position) {
        lastPosition = position;
    }

}
