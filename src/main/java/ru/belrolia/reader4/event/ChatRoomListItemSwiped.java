/*
 * Carries one RecyclerView.ViewHolder, stored as given at construction without a null check and
 * never replaced.
 */
package ru.belrolia.reader4.event;

import androidx.recyclerview.widget.RecyclerView;

public class ChatRoomListItemSwiped extends BaseEvent {
    private final RecyclerView.ViewHolder mViewHolder;

    public ChatRoomListItemSwiped(RecyclerView.ViewHolder viewHolder) {
        mViewHolder = viewHolder;
    }

    public RecyclerView.ViewHolder getViewHolder() {
        return mViewHolder;
    }
}
