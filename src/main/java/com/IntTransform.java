/*
 * Declares a two-way int mapping with transform and reverse, and shares an identity implementation
 * through the Companion singleton, which returns each value unchanged in both directions.
 */
package com;

public interface IntTransform {
    Companion COMPANION = Companion.INSTANCE;

    int transform(int src);

    int reverse(int dest);

    final class Companion {
        public static final Companion INSTANCE = new Companion();
        public static final IntTransform IDENTITY = new IntTransform() {
            @Override
            public int transform(int src) {
                return src;
            }

            @Override
            public int reverse(int dest) {
                return dest;
            }
        };

        public final IntTransform getIdentity() {
            return IDENTITY;
        }
    }
}
