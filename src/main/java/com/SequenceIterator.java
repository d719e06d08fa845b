/*
 * Iterates a buffer of pairs and yields the second item of each pair; the check throws when no
 * entry remains.
 */
package com;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.BufferIterator;

public final class SequenceIterator extends BufferIterator {
    @Override
    public Object next() {
        StateChecks.check(hasNextEntry());
        Object[] objArr = getBuffer();
        // Example: index 0 becomes 2, and buffer[1] is returned.
        setIndex(getIndex() + 2);
        return objArr[getIndex() - 1];
    }
}
