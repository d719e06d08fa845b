/*
 * Extends a FlexibleAdapter with scrollable headers and footers, keeping its own copy of the item
 * list. The copy is refreshed on construction and in updateDataSet, and showItemById searches it
 * to expand and select an item. The adapter's handler is replaced with one on the main looper
 * whose callback changes which message results count as handled.
 */
package com;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterAdapter extends eu.davidea.flexibleadapter.FlexibleAdapter {

    public ArrayList<FlexibleItem> itemSnapshot;

    public HeaderFooterAdapter(List<FlexibleItem> items, Object listeners) {
        super(items, listeners, true);
        this.itemSnapshot = new ArrayList<>(items);
        // mHandler is replaced so the adapter's messages go through AdapterCallback on the main
        // thread.
        this.mHandler = new Handler(Looper.getMainLooper(), new AdapterCallback());
    }

    @Override
    public String onCreateBubbleText(int position) {
        // Header positions show "Top" and the last footer positions show "Bottom".
        if (position < getScrollableHeaders().size()) {
            return "Top";
        }
        if (position >= getItemCount() - getScrollableFooters().size()) {
            return "Bottom";
        }
        // Other positions are shifted past the headers plus one: with 2 headers, position 5 asks
        // the base class for position 2.
        return super.onCreateBubbleText(position - (getScrollableHeaders().size() + 1));
    }

    @Override
    public void updateDataSet(List<FlexibleItem> items, boolean shouldCopyItems) {
        super.updateDataSet(items, shouldCopyItems);
        itemSnapshot = new ArrayList<>(items);
    }

    public class AdapterCallback extends HandlerCallback {
        @Override
        public boolean handleMessage(Message message) {
            // The base handler runs for every message, even when its result is then replaced.
            boolean res = super.handleMessage(message);
            int what = message.what;
            // Only messages 1, 2, 3 and 8 keep the base result; of the others, 10 and 11 count as handled
            if (what != 1 && what != 2 && what != 3 && what != 8) {
                return what == 10 || what == 11;
            }
            return res;
        }
    }

    /**
     * Top-level SubItem matches are compared case-insensitively and do not stop the loop, so a
     * later match replaces them. A match inside an ExpandableHeaderItem expands that header and
     * ends the search. A null id throws at the first comparison.
     */
    public void showItemById(String id) {
        FlexibleItem item = null;
        for (int i = 0; i < itemSnapshot.size(); i++) {
            if (itemSnapshot.get(i) instanceof ExpandableHeaderItem) {
                List<SubItem> sub = ((ExpandableHeaderItem) itemSnapshot.get(i)).getSubItems();
                for (int j = 0; j < sub.size(); j++) {
                    if (id.equalsIgnoreCase(sub.get(j).getItemData().getId())) {
                        item = sub.get(j);
                        expand((FlexibleItem) itemSnapshot.get(i));
                        notifyDataSetChanged();
                        break;
                    }
                }
                if (item != null) {
                    break;
                }
            } else if (itemSnapshot.get(i) instanceof SubItem && id.equalsIgnoreCase(((SubItem) itemSnapshot.get(i)).getItemData().getId())) {
                item = itemSnapshot.get(i);
            }
        }


        if (item != null) {
            int position = getGlobalPositionOf(item);
            // Selection changes only when the item is not already selected, leaving it as the
            // single selection.
            if (!isSelected(position)) {
                clearSelection();
                toggleSelection(position);
                notifyDataSetChanged();
            }
        }


    }
}
