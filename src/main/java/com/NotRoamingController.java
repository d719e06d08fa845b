/*
 * Ties a work constraint to the boolean state tracker from Trackers: hasConstraint asks the
 * WorkSpec's constraints through ˉ(), and isConstrained decides from the tracked value.
 */
package com;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.annotation.NonNull;

public class NotRoamingController extends ConstraintController<Boolean> {


    public NotRoamingController(@NonNull Context context, @NonNull TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getBooleanStateTracker());
    }

    @Override
    public boolean hasConstraint(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.ˉ();
    }

    @Override
    public boolean isConstrained(@NonNull Boolean value) {
        return !value; // constrained while the tracked value is false
    }
}
