/*
 * Read-only iterator over short values. Subclasses supply readShort, nextShortValue returns it
 * unboxed, next boxes it through ShortValue.box, and remove always throws
 * UnsupportedOperationException.
 */
package com;

import java.util.Iterator;

import kotlin.DeprecationLevel;
import kotlin.SinceKotlin;
import kotlin.jvm.internal.markers.KMappedMarker;

@kotlin.Deprecated(level = DeprecationLevel.ERROR, message = "This class is not going to be stabilized and is to be removed soon.")
@SinceKotlin(version = "1.3")
public abstract class ShortIterator implements Iterator, KMappedMarker {
    public abstract short readShort();

    @Override
    public Object next() {
        // Each call consumes exactly one value from readShort.
        return ShortValue.box(nextShortValue());
    }

    public final short nextShortValue() {
        return readShort();
    }


    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
