/*
 * Implements ItemFilter with a fixed boolean: isEnabled and accept both return the constructor's
 * value, whatever item is passed.
 */
package com;

public final class ConstantFilter implements ItemFilter {

    public final boolean value;

    public ConstantFilter(boolean value) {
        this.value = value;
    }

    @Override
    public boolean isEnabled() {
        return value;
    }

    @Override
    public boolean accept(SearchItem searchItem) {
        return value;
    }
}
