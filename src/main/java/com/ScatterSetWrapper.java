/*
 * Shows a ScatterSet through the java.util.Set interface as a read-only view. Membership, size,
 * equality, hashing and the string form all go to the wrapped set. Array conversion runs through
 * the CollectionArrays helpers on this view.
 */
package com;

import androidx.collection.ScatterSet;

import java.util.Collection;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class ScatterSetWrapper implements Set, KMappedMarker {
    public final ScatterSet set;

    public ScatterSetWrapper(ScatterSet parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        this.set = parent;
    }

    @Override
    public boolean contains(Object obj) {
        return this.set.contains(obj);
    }

    @Override
    public boolean containsAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // Stops at the first element that is not in the set, and an empty collection yields true.
        for (Object obj : elements) {
            if (!this.set.contains(obj)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly the same runtime class, so two different subclasses that wrap equal
        // sets compare unequal. The wrapped sets are then compared with null-safe equality.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Intrinsics.areEqual(this.set, ((ScatterSetWrapper) obj).set);
    }

    @Override
    public int hashCode() {
        return this.set.hashCode();
    }

    @Override
    public boolean isEmpty() {
        if (this.set.ʾ()) {
            return true;
        }
        return false;
    }

    @Override
    public final int size() {
        // This method is final, so every caller goes through getSetSize, which a subclass may
        // override.
        return getSetSize();
    }

    @Override
    public Object[] toArray() {
        return CollectionArrays.toArray(this);
    }

    @Override
    public String toString() {
        return this.set.toString();
    }

    public int getSetSize() {
        return this.set.ʾ;
    }

    @Override
    public Object[] toArray(Object[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        return CollectionArrays.toTypedArray(this, array);
    }
}
