/*
 * Tells whether a view fails the containment check against its direct parent view.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;

class ViewChildChecker {

    @NonNull
    private final ViewContainmentChecker visibilityChecker;

    public ViewChildChecker() {
        visibilityChecker = new ViewContainmentChecker();
    }

    /**
     * Returns true if the parent is a view and the containment check against it fails,
     * false otherwise.
     */
    public boolean isObscured(@NonNull final View view) {
        boolean result = false;
        // A view with no parent, or whose parent is not a View, is never reported as obscured.
        final ViewParent parent = view.getParent();
        if (parent instanceof View) {
            final View parentView = (View) parent;
            result = !visibilityChecker.isContained(parentView, view);
        }
        return result;
    }

}
