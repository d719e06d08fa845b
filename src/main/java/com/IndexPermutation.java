/*
 * Describes an ordering of the indices 0..n-1 that can be walked forwards and backwards, with
 * operations that each return a new ordering. RandomPermutation keeps the ordering and its inverse
 * side by side, so finding a value's neighbour takes two array reads. Each operation seeds a new
 * Random from this one's Random, so one seed fixes the whole chain of derived orderings. Values
 * passed to getNext and getPrevious must lie in 0..length-1.
 */
package com;

import java.util.Arrays;
import java.util.Random;

public interface IndexPermutation {
    /**
     * Ignores all three arguments and returns this same instance.
     */
    default IndexPermutation identityOp(int from, int to, int value) {
        return this;
    }

    int getFirst();

    int getLast();

    int getLength();

    int getNext(int value);

    int getPrevious(int value);

    IndexPermutation insertRandomly(int from, int length);

    IndexPermutation removeRange(int startIndex, int endIndex);

    IndexPermutation shuffled();

    /**
     * shuffled() yields an empty permutation and i new indices are then inserted from 0, so the
     * result is a random order of 0..i-1; length is never read.
     */
    default IndexPermutation subsetRandomly(int i, int length) {
        return shuffled().insertRandomly(0, i);
    }

    public static class RandomPermutation implements IndexPermutation {
        /**
         * inverse[v] is the position of value v in permutation, so permutation[inverse[v]] == v
         * for every v.
         */
        public final int[] inverse;
        public final int[] permutation;
        public final Random random;

        /**
         * The array is stored as given and also indexed by its own values, so it must hold each of
         * 0..n-1 exactly once. A value outside that range throws while the inverse is built.
         */
        public RandomPermutation(int[] indices, Random random) {
            this.permutation = indices;
            this.random = random;
            int[] inverse = new int[indices.length];
            this.inverse = inverse;
            for (int i = 0; i < indices.length; i++) {
                int j = indices[i];
                inverse[j] = i;
            }
        }

        public RandomPermutation(int length) {
            this(length, new Random());
        }

        public RandomPermutation(int length, Random random) {
            this(shuffledIndices(length, random), random);
        }

        /**
         * Builds the shuffle inside out: step i puts i at a random slot j <= i and moves that
         * slot's old value to i. Example with draws j = 0, 0, 1 gives [0], then [1,0], then
         * [1,2,0]; length 0 returns an empty array.
         */
        public static int[] shuffledIndices(int length, Random random) {
            int[] shuffledIndices = new int[length];
            for (int i = 0; i < length; i++) {
                int j = random.nextInt(i + 1);
                shuffledIndices[i] = shuffledIndices[j];
                shuffledIndices[j] = i;
            }
            return shuffledIndices;
        }

        @Override
        public int getLength() {
            return this.permutation.length;
        }

        @Override
        public int getFirst() {
            int[] permutation = this.permutation;
            // An empty ordering has no first element and returns -1; getLast does the same.
            if (permutation.length > 0) {
                return permutation[0];
            }
            return -1;
        }

        @Override
        public int getLast() {
            int[] permutation = this.permutation;
            if (permutation.length > 0) {
                return permutation[permutation.length - 1];
            }
            return -1;
        }

        @Override
        public int getPrevious(int value) {
            // Example with permutation [1,2,0] and inverse [2,0,1]: getPrevious(2) reads
            // inverse[2] = 1 and returns permutation[0] = 1, and getNext(0) reads inverse[0] = 2
            // and returns -1 because position 3 is past the end.
            int i = this.inverse[value] - 1;
            if (i >= 0) {
                return this.permutation[i];
            }
            return -1;
        }

        @Override
        public int getNext(int value) {
            int i = this.inverse[value] + 1;
            int[] permutation = this.permutation;
            if (i < permutation.length) {
                return permutation[i];
            }
            return -1;
        }

        @Override
        public IndexPermutation removeRange(int startIndex, int endIndex) {
            // Drops the values in [startIndex, endIndex) and lowers every larger value by the
            // number removed, keeping the order of the rest. Example: [1,2,0] with
            // removeRange(1,2) drops 1 and maps 2 to 1, giving [1,0].
            int[] copy = new int[this.permutation.length - (endIndex - startIndex)];
            int index = 0;
            for (int i = 0; i < this.permutation.length; i++) {
                int value = this.permutation[i];
                if (value < startIndex || value >= endIndex) {
                    // index counts the values skipped so far, so i - index is the next free slot
                    // in copy.
                    copy[i - index] = value >= startIndex ? value - (endIndex - startIndex) : value;
                } else {
                    index++;
                }
            }
            // The new Random is seeded from this one's next draw, which also advances this
            // permutation's Random.
            return new RandomPermutation(copy, new Random(this.random.nextLong()));
        }

        @Override
        public IndexPermutation insertRandomly(int from, int numElements) {
            // Adds the new values from..from+numElements-1 at random gaps between existing entries
            // and shuffles them in the same way as shuffledIndices. Existing values at or above
            // from move up by numElements so that all values stay distinct. Example: [1,0] with
            // from 1 and one new value at gap 1 gives [2,1,0].
            int[] positions = new int[numElements];
            int[] values = new int[numElements];
            for (int i = 0; i < numElements; i++) {
                positions[i] = this.random.nextInt(this.permutation.length + 1);
                int j = this.random.nextInt(i + 1);
                values[i] = values[j];
                values[j] = i + from;
            }
            // Sorting the gaps lets a single left-to-right pass merge the new values with the old
            // ones.
            Arrays.sort(positions);
            int[] copy = new int[this.permutation.length + numElements];
            int k = 0;
            int sourceIndex = 0;
            for (int targetIndex = 0; targetIndex < copy.length; targetIndex++) {
                // Equal gaps place their new values one after another before the old entry at that
                // gap. A gap equal to the old length appends the value after every old entry.
                if (k < numElements && sourceIndex == positions[k]) {
                    copy[targetIndex] = values[k];
                    k++;
                } else {
                    copy[targetIndex] = this.permutation[sourceIndex];
                    if (copy[targetIndex] >= from) {
                        copy[targetIndex] = copy[targetIndex] + numElements;
                    }
                    sourceIndex++;
                }
            }
            return new RandomPermutation(copy, new Random(this.random.nextLong()));
        }

        @Override
        public IndexPermutation shuffled() {
            // Returns an empty ordering with a newly seeded Random; this ordering's contents are
            // not carried over.
            return new RandomPermutation(0, new Random(this.random.nextLong()));
        }
    }
}
