/*
 * Iterates long values. Subclasses supply nextValue, nextLong forwards to it, and next boxes the
 * result. Removal always throws.
 */
package com;

import java.util.Iterator;

import kotlin.DeprecationLevel;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.SinceKotlin;

/**
 * An iterator over a sequence of values of type `Long`.
 */
@kotlin.u2bc(level = DeprecationLevel.ERROR,
            message = "This class is not going to be stabilized and is to be removed soon.")
@SinceKotlin(version = "1.3")
public abstract class LongIterator implements Iterator, KMappedMarker {

    /**
     * Returns the next element in the iteration without boxing.
     */
    public abstract long nextValue();

    /**
     * Returns the next element in the iteration.
     */
    @Override
    public Object next() {
        // Goes through nextLong, so each call consumes exactly one value from nextValue.
        return LongBoxingKt.boxLong(nextLong());
    }

    /**
     * Returns the next element in the iteration.
     */
    public final long nextLong() {
        return nextValue();
    }

    /**
     * Throws [UnsupportedOperationException] as removal is not supported.
     */
    @Override
    public void remove(){
        // Every call throws, whatever the iterator's state.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
