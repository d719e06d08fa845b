package com;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.functions.Function1;

/**
 * Depth-first iterator: after each element, that element's children are visited before its
 * remaining siblings.
 */
public final class FlatteningIterator implements Iterator, KMappedMarker {

    /** Maps an element to an [Iterator] over its children, or null. */
    public final Function1 transform;

    /** The current iterator. */
    public Iterator currentIterator;

    /** A stack of iterators to resume once the [currentIterator] is exhausted. */
    public final List stack;

    public FlatteningIterator(final Iterator base, final Function1 transform) {
        this.transform = transform;
        this.stack = new ArrayList();
        this.currentIterator = base;
    }

    @Override
    public boolean hasNext() {
        // Relies on advance never leaving an empty iterator current while a non-empty one waits on
        // the stack.
        return currentIterator.hasNext();
    }

    @Override
    public Object next() {
        final Object result = currentIterator.next();
        // Advancing right after each element keeps hasNext correct without looking ahead.
        advance(result);
        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Advances [currentIterator] to its successor.
     */
    public final void advance(Object result) {
        // A null result from transform is treated like no children.
        final Iterator itemIterator = (Iterator) transform.invoke(result);
        if (itemIterator == null || !itemIterator.hasNext()) {
            // The new iterator will yield no additional elements.
            // Find the first iterator up the stack that has a remaining element. If we hit the top,
            // that means we're done.
            while (!currentIterator.hasNext() && !((Collection) stack).isEmpty()) {
                currentIterator = (Iterator) JoinHelper.last(stack);
                MutableListHelper.removeLast(stack);
            }
        } else {
            // Push the new iterator onto the stack.
            stack.add(currentIterator);
            currentIterator = itemIterator;
        }
    }
}
