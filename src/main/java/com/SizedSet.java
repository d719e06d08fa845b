/*
 * Abstract set whose size comes from getSize. size is final, and add is abstract, so every
 * subclass must implement it.
 */
package com;

import java.util.AbstractSet;
import java.util.Set;
import kotlin.SinceKotlin;

@SinceKotlin(version = "1.1")
public abstract class SizedSet<E> extends AbstractSet<E> implements Set<E>, MappedMarker {

    @Override
    public abstract boolean add(E element);

    @Override
    public final int size() {
        return getSize();
    }

    public abstract int getSize();
}
