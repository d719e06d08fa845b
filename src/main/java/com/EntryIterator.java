package com;

import java.util.Map;

public final class EntryIterator extends ArrayIteratorBase {
    @Override
    public Map.Entry next() {
        // The check runs before advancing, so next past the end fails instead of reading out of
        // range.
        IteratorChecks.ensure(hasMore());
        // keys and values are stored as adjacent pairs in the backing array
        setIndex(getIndex() + 2);
        // After the +2 step, index-2 is the key and index-1 its value.
        return new ArrayMapEntry(getArray()[getIndex() - 2], getArray()[getIndex() - 1]);
    }
}
