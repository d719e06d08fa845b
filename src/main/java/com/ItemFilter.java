/*
 * Contract for a filter that reports whether it is active and whether it accepts a target.
 */
package com;

public interface ItemFilter {
    boolean accepts(FilterTarget filterTarget);

    boolean isActive();
}
