/*
 * Declares an abstract view-state contract with three boolean queries, setters for the expanded,
 * checked and enabled flags, and an integer size with its getter.
 */
package com;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class ViewState {

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public ViewState() {
    }

    /**
     * With source retention the marker is dropped at compile time, so reflection cannot see it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public @interface SourceState {
    }

    public abstract boolean isActive();

    public abstract boolean isAnimating();

    public abstract boolean isSelected();

    public abstract void setSize(int size);

    public abstract void setExpanded(boolean expanded);

    public abstract void setChecked(boolean checked);

    public abstract void setEnabled(boolean enabled);

    public abstract int getSize();
}
