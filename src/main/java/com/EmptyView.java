/*
 * A list row that stands for "nothing to show": its message text and whether its item is shown
 * (EmptyViewHolder3).
 */
package com;

import android.widget.TextView;

public interface EmptyView {
    TextView getEmptyText();

    void setEmptyItemVisible(boolean visible);
}
