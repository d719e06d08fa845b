package com;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableSets {
    /**
     * Rejects null elements and duplicates, so the set size always equals the array length; an
     * empty array yields an empty set.
     */
    public static Set toUnmodifiableSet(Object[] args) {
        HashSet hashSet = new HashSet<>(args.length);
        for (Object obj : args) {
            Objects.requireNonNull(obj);
            if (!hashSet.add(obj)) {
                throw new IllegalArgumentException("duplicate element: " + obj);
            }
        }
        return Collections.unmodifiableSet(hashSet);
    }
}
