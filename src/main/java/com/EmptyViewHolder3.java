/*
 * Holds a RecyclerView row that is shown when a list has nothing to display. It looks up the row's
 * message text and item view once, at construction, and exposes them through EmptyView.
 */
package com;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.ria.ria.R;

public class EmptyViewHolder3 extends RecyclerView.ViewHolder  implements EmptyView {

    public TextView  emptyText;
    public View      emptyItem;
    public ProgressBar progressBar;

    public EmptyViewHolder3(View itemView) {
        super(itemView);
        // Either field is null if the row layout lacks that id, and later calls on it would then
        // throw.
        emptyText = (TextView) itemView.findViewById(R.id.empty_text);
        emptyItem = itemView.findViewById(R.id.empty_item);
    }

    @Override
    public TextView getEmptyText() {
        return emptyText;
    }

    @Override
    public void setEmptyItemVisible(boolean visible) {
        emptyItem.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
