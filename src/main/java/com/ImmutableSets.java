/*
 * Turns an array into an unmodifiable set and fails fast on bad input.
 */
package com;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableSets {
    public static Set toUnmodifiableSet(Object[] args) {
        HashSet hashSet = new HashSet<>(args.length);
        for (Object arg : args) {
            Objects.requireNonNull(arg);
            // HashSet.add returns false for an element equal to one already added, so {a, b, a}
            // throws on the third element.
            if (!hashSet.add(arg)) {
                throw new IllegalArgumentException("duplicate element: " + arg);
            }
        }
        return Collections.unmodifiableSet(hashSet);
    }
}
