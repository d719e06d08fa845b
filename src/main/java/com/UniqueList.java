/*
 * Holds items whose string keys must each occur exactly once, keeping grouping order from a
 * LinkedHashMap. Equality and hash code depend only on the item list, not on checked.
 */
package com;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class UniqueList {
    public final List items;
    public final boolean checked;

    public UniqueList(UniqueListItem... items) {
        Map<String, List> hashMap = new LinkedHashMap<>();
        if (items.length > 0) {
            UniqueListItem item = items[0];
            throw null;
        }
        List temp = new ArrayList<>();
        for (Map.Entry<String, List> entry : hashMap.entrySet()) {
            String key = entry.getKey();
            List value = entry.getValue();
            // A key grouping more than one item, e.g. a list of size 2, raises
            // IllegalArgumentException naming the key and its items.
            if (value.size() != 1) {
                throw new IllegalArgumentException("'" + key + "' must be unique. Actual [ [" + CollectionUtils.joinToString((Iterable) value, null, null, null, 0, null, null, 63, null) + "]");
            }
            CollectionHelper.addAll(temp, (Iterable) value);
        }
        // items gets its own ArrayList built from the collected values.
        this.items = new ArrayList<>(temp);
        if (this.items.size() > 0) {
            ReaderNavigator.navigate(this.items.get(0));
            throw null;
        }
        this.checked = false;
    }

    public final List getItems() {
        return this.items;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UniqueList)) {
            return false;
        } else {
            // areEqual compares the two lists null-safely with equals, so order and elements must
            // match.
            return Intrinsics.areEqual(this.items, ((UniqueList) other).items);
        }
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only items.
        return this.items.hashCode();
    }
}
