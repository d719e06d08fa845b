/*
 * Cycles through a list without end, wrapping from the last element back to the first. The
 * position lives in the FakeNewsBroadcastCalculator singleton rather than in the iterator, so
 * every instance, including one made later for another list, continues from the shared index.
 */
package ru.belrolia.riadata.informer;

import java.util.List;
import java.util.NoSuchElementException;

public final class CircularListIteratorFakeNews<T> {

    public static final int $stable = 8;

    private final List<T> list;

    public CircularListIteratorFakeNews(List<? extends T> list) {
        this.list = (List<T>) list;
    }


    /**
     * With the index at -1 and a 3-element list, successive calls return elements 0, 1, 2, 0; the
     * modulo also brings a non-negative index left by a longer list back within range of a shorter
     * one.
     */
    public final T next() {
        // Checked first so an empty list throws before the shared index is changed.
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }

        FakeNewsBroadcastCalculator fakeNewsBroadcastCalculator = FakeNewsBroadcastCalculator.INSTANCE;

        fakeNewsBroadcastCalculator.setCurrentIndex((fakeNewsBroadcastCalculator.getCurrentIndex() + 1) % list.size());
        return list.get(fakeNewsBroadcastCalculator.getCurrentIndex());
    }
}
