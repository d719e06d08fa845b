/*
 * Marks work as constrained when the tracked Boolean is false, and applies only to specs that
 * require battery not low.
 */
package com;

public final class WorkConstraintController extends ConstraintController {
    @Override
    public boolean isConstrained(Object value) {
        return invert((Boolean) value);
    }

    public WorkConstraintController(ConstraintTracker tracker) {
        super(tracker);
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiresBatteryNotLow();
    }

    public boolean invert(boolean z) {
        return !z;
    }
}
