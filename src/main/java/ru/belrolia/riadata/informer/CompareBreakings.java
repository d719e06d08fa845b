/*
 * Orders Breaking items by publishedAt, oldest first, through one Comparator instance exposed as
 * CompareBreakings.Companion.
 */
package ru.belrolia.riadata.informer;

import java.util.Comparator;

public final class CompareBreakings {

    public static final int $stable = 0;

    public static final Companion Companion = new Companion();

    public static final class Companion implements Comparator<Breaking> {

        @Override
        public int compare(Breaking a, Breaking b) {
            var aVal = a.getPublishedAt();
            var bVal = b.getPublishedAt();

            // A null publishedAt counts as 0; for example 5 against null gives 5, so the dated
            // item sorts after the undated one.
            return (aVal != null ? aVal : 0) - (bVal != null ? bVal : 0);
        }

        private Companion() {

        }
    }
}
