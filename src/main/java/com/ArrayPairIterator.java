/*
 * Iterates an array two slots at a time, returning the first element of each pair.
 */
package com;

public final class ArrayPairIterator extends ArrayIteratorBase {
    @Override
    public Object next() {
        Checks.checkState(hasRemaining());
        setPosition(getPosition() + 2);
        return getArray()[getPosition() - 2];
    }
}
