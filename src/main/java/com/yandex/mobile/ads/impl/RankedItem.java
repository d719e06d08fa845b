/*
 * Sort key that orders items by descending priority, breaking ties by ascending order. equals and
 * hashCode use the same two fields, so they agree with compareTo.
 */
package com.yandex.mobile.ads.impl;

public class RankedItem implements Comparable {

    public final int priority;
    public int order;

    public RankedItem(final int priority) {
        this.priority = priority;
    }

    @Override
    public int compareTo(final Object o) {
        RankedItem other = (RankedItem) o;
        if (priority == other.priority) {
            return order - other.order;
        }

        // Example: priority 5 against 3 gives 3 - 5 = -2, so the higher priority sorts first.
        return other.priority - priority;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o != null && RankedItem.class == o.getClass()) {
            RankedItem that = (RankedItem)o;
            return priority == that.priority && order == that.order;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return priority * 31 + order;
    }
}
