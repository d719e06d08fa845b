/*
 * RecyclerView decoration that draws a full-width colored band only while the item animator is
 * running. onDraw scans the laid-out children and keeps the last child with negative translationY
 * and the first child with positive translationY. It places the band's top and bottom from those
 * children's edges plus their translation. When no animation is running it only delegates to the
 * superclass. getItemOffsets leaves outRect untouched, so items get no extra spacing.
 */
package com;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.belrolia.reader4.ReaderApp;

public class TranslationDecoration extends RecyclerView.ItemDecoration {
    /**
     * The color is resolved once, when the decoration is created, through ReaderApp.getInstance,
     * so the app instance must exist before then.
     */
    public Drawable divider = new ColorDrawable(ReaderApp.getInstance().getResources().getColor(ColorIds.material_color_red_400));

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int dividerTop;
        int dividerBottom;

        // The band is drawn only during an item animation; otherwise only the superclass onDraw
        // runs.
        if (parent.getItemAnimator().isRunning()) {
            int dividerLeft = 0;
            int dividerRight = parent.getWidth();

            View decreasingView = null;
            View increasingView = null;
            int count = parent.getLayoutManager().getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getLayoutManager().getChildAt(i);

                RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
                int position = holder.getAdapterPosition();
                new StringBuilder().append("position:").append(position);
                // A child with no adapter position (-1) ends onDraw immediately, so neither the
                // band nor the superclass drawing happens in that frame.
                if (position == -1) {
                    return;
                }
                if (child.getTranslationY() < 0) {
                    new StringBuilder().append("// view is coming down").append(position);
                    decreasingView = child;
                } else if (child.getTranslationY() > 0) {
                    new StringBuilder().append("// view is coming up").append(position);
                    if (increasingView == null) {
                        increasingView = child;
                    }
                }
            }
            // Example: a child with bottom 300 and translationY -40 gives top 260, and a child
            // with top 400 and translationY 20 gives bottom 420, so the band spans 260 to 420; the
            // float-to-int casts truncate toward zero.
            if (decreasingView != null && increasingView != null) {
                //views are coming down AND going up at the same time
                dividerTop = (int) decreasingView.getBottom() + (int) decreasingView.getTranslationY();
                dividerBottom = increasingView.getTop() + (int) increasingView.getTranslationY();
            } else if (decreasingView != null) {
                //views are going down
                dividerTop = decreasingView.getBottom() + (int) decreasingView.getTranslationY();
                dividerBottom = decreasingView.getBottom();
            } else if (increasingView != null) {
                //views are coming up
                dividerTop = increasingView.getTop();
                dividerBottom = increasingView.getTop() + (int) increasingView.getTranslationY();
            } else {
                // Zero height makes the band draw nothing when no child is translated.
                dividerTop = 0;
                dividerBottom = 0;
            }

            // Left 0 and right equal to the parent width make the band span the whole
            // RecyclerView, including any padding.
            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            divider.draw(canvas);
        }
        super.onDraw(canvas, parent, state);
    }
}
