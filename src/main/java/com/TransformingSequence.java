package com;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;
import kotlin.jvm.functions.Function1;

/**
 * A sequence which returns the results of applying the given [transformer] function
 * to the values in the underlying [sequence].
 * The operation is _intermediate_ and _stateless_.
 */
public final class TransformingSequence implements Sequence {

    /**
     * Read again on each iterator call, so every iteration restarts the underlying sequence.
     */
    public final Sequence sequence;
    public final Function1 transformer;

    /**
     * Creates a sequence which delegates to the given [sequence] but
     * transforms each element using the given [transformer] function.
     */
    public TransformingSequence(Sequence sequence, Function1 transformer) {
        // Both arguments are rejected if null before being stored.
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");

        this.sequence = sequence;
        this.transformer = transformer;
    }

    /**
     * Iterates over transformed values.
     */
    @Override
    public Iterator iterator() {
        // Each call returns a fresh iterator over a fresh underlying iterator, so iterations are
        // independent.
        final class TransformingIterator implements Iterator, KMappedMarker {

            private final Iterator iterator = sequence.iterator();

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public Object next() {
                // The transformer runs lazily, once per next call, never in hasNext.
                return transformer.invoke(iterator.next());
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new TransformingIterator();
    }
}
