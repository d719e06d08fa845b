/*
 * Decodes a collection by turning any earlier value into a mutable builder, reading elements into
 * it through abstract hooks, and converting the builder back into a result. Subclasses supply the
 * builder type and the element reading, and readInto runs the steps in order: beginStructure, the
 * element reads, endStructure, then toResult. Decoder indexes are offset by the builder's starting
 * size, so decoding into an existing collection appends after its elements.
 */
package com;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CollectionSerializer implements DescribedSerializer {
    public CollectionSerializer(DefaultConstructorMarker marker) {
        this();
    }

    public CollectionSerializer() {
    }

    /**
     * Applies the default for checkIndex: when bit 8 of mask is set, checkIndex becomes true
     * whatever value was passed. A non-null handler is rejected.
     */
    public static void readElement$default(CollectionSerializer serializer, StructureDecoder structureDecoder, int index,
            Object builder, boolean checkIndex, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: readElement");
        }
        serializer.readElement(structureDecoder, index, builder, (mask & 8) != 0 ? true : checkIndex);
    }

    public abstract Object toBuilder(Object collection);

    public abstract Object newBuilder();

    public abstract Object toResult(Object builder);

    public abstract int builderSize(Object builder);

    public abstract void setBuilderSize(Object builder, int size);

    public abstract Iterator builderIterator(Object builder);

    public abstract int builderCapacity(Object builder);

    public abstract void readElements(StructureDecoder structureDecoder, Object builder, int builderStartIndex, int size);

    public abstract void readElement(StructureDecoder structureDecoder, int index, Object builder, boolean checkIndex);

    @Override
    public Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        return readInto(decoder, null);
    }

    public final Object readInto(Decoder decoder, Object previous) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        Object builder = previous == null ? null : toBuilder(previous);
        if (builder == null) {
            builder = newBuilder();
        }
        // Example: merging into a previous value that holds 3 elements gives position 3, so
        // decoder index 0 is stored at builder index 3.
        int position = builderSize(builder);
        StructureDecoder decoder2 = decoder.beginStructure(getDescriptor());
        // Without sequential decoding, indexes arrive one at a time until decodeElementIndex
        // returns -1. In sequential mode the size is read first and all elements are read in one
        // call.
        if (!decoder2.decodeSequentially()) {
            while (true) {
                int i = decoder2.decodeElementIndex(getDescriptor());
                if (i == -1) {
                    break;
                }
                readElement$default(this, decoder2, position + i, builder, false, 8, null);
            }
        } else {
            int startIndex = position;
            readElements(decoder2, builder, startIndex, readSize(decoder2, builder));
        }
        decoder2.endStructure(getDescriptor());
        return toResult(builder);
    }

    public final int readSize(StructureDecoder decoder, Object builder) {
        int size = decoder.decodeCollectionSize(getDescriptor());
        // Grows the builder size by the decoded count before any element is read.
        setBuilderSize(builder, builderSize(builder) + size);
        return size;
    }
}
