/*
 * RecyclerView holder that gives items of type 6 a separator background. It uses the black
 * drawable when separatorStyle is 1.
 */
package com;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SeparatorViewHolder extends RecyclerView.ViewHolder {
    public int separatorStyle;

    public SeparatorViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Items of any other type keep whatever background the recycled view already had.
     */
    public void bind(ListItem item, int position) {
        int i = item.getType();
        // Тип 6 — разделитель
        if (i == 6) {
            if (separatorStyle == 1) {
                itemView.setBackgroundResource(DrawableIds2.block_separator_black);
            } else {
                itemView.setBackgroundResource(DrawableIds2.block_separator);
            }
        }
    }

    /**
     * Takes effect only at the next bind, and views already bound are not repainted.
     */
    public void setSeparatorStyle(int separatorStyle) {
        this.separatorStyle = separatorStyle;
    }
}
