/*
 * Schedules a focus invalidation for the target through its owner's focus owner.
 */
package com;

public abstract class FocusHelperKt {
    public static final void requestFocusFor(FocusTarget focusTarget) {
        NodeOwnerUtils.requireOwner(focusTarget).getFocusOwner().scheduleInvalidation(focusTarget);
    }
}
