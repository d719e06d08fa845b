/*
 * Produces a random long from min inclusive up to max exclusive.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.NonNull;

import java.util.Random;

public class RandomRange {

    @NonNull
    private final Random random;

    public RandomRange() {
        this(new Random());
    }

    public RandomRange(@NonNull Random random) {
        this.random = random;
    }

    public long nextLongInRange(long min, long max) {
        if (min >= max) {
            throw new IllegalArgumentException("min should be less than max");
        }
        long random = this.random.nextLong();
        // Negating Long.MIN_VALUE overflows back to itself, so it is mapped to 0 instead. Example:
        // min 10, max 15 and a draw of -7 give 7, then 7 % 5 = 2, so the result is 12.
        if (random == Long.MIN_VALUE) {
            random = 0L;
        } else if (random < 0L) {
            random = -random;
        }
        return min + (random % (max - min));
    }

}
