package com;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the list rows of the chat screens (ChatRoomViewHolder, CommentViewHolder): a plain
 * RecyclerView row holder over its inflated item view.
 */
public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
