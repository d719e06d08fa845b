/*
 * Presents a BackingMap's entries as a set view. Size, clear, iteration and removal go straight to
 * the map, while adding an entry is refused.
 */
package com;

import java.util.Iterator;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class EntrySetView extends AbstractMapEntrySet {
    public final BackingMap map;

    public EntrySetView(BackingMap map) {
        this.map = map;
    }

    @Override
    public boolean add(Object element) {
        return addEntry((Map.Entry) element);
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public int getSize() {
        return this.map.size();
    }

    @Override
    public Iterator iterator() {
        return new EntryIterator(this.map);
    }

    public boolean addEntry(Map.Entry element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean contains(Map.Entry element) {
        Object obj = this.map.get(element.getKey());
        // A null looked-up value is ambiguous, so an entry with a null value counts as present
        // only if the map really holds its key.
        return obj != null ? Intrinsics.areEqual(obj, element.getValue()) : element.getValue() == null && this.map.containsKey(element.getKey());
    }

    @Override
    public boolean remove(Map.Entry element) {
        // Removes only when the key still maps to the given value, so an entry with a stale value
        // leaves the map unchanged.
        return this.map.remove(element.getKey(), element.getValue());
    }
}
