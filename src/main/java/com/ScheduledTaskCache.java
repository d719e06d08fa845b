/*
 * Lazily creates one ScheduledTask per int key, starting at Long.MAX_VALUE - 1, and reuses it on
 * later calls; reset drops every task so the next lookup creates fresh ones.
 */
package com;

import android.util.SparseArray;

public final class ScheduledTaskCache {
    public final SparseArray items = new SparseArray();

    public ScheduledTask getOrCreate(int index) {
        ScheduledTask item = (ScheduledTask) this.items.get(index);

        if (item == null) {
            item = new ScheduledTask(Long.MAX_VALUE - 1);
            this.items.put(index, item);
        }

        return item;
    }

    public void reset() {
        this.items.clear();
    }
}
