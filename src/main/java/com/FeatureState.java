/*
 * Read-only view of a feature's active, enabled and visible flags.
 */
package com;

public interface FeatureState {

    boolean isActive();
    boolean isEnabled();
    boolean isVisible();

    @Deprecated
    boolean hasFlag(int flag);
}
