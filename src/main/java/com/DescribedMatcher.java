/*
 * Abstract mn1 matcher that requires a non-null description at construction and, whenever asked to
 * describe itself, writes exactly that stored text to the given h5.
 */
package com;

public abstract class DescribedMatcher<T>
        extends mn1<T> {

    private final String description;

    public DescribedMatcher(String description) {
        if (description == null) {
            throw new IllegalArgumentException("Description must be non null!");
        }
        this.description = description;
    }

    @Override
    public final void describeTo(h5 description) {
        description.ʽ(this.description);
    }
}
