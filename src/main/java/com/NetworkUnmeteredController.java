/*
 * Holds back work whose constraints ask for an unmetered network until the network state tracker
 * reports a network that is both connected and unmetered.
 */
package com;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.annotation.NonNull;

public class NetworkUnmeteredController extends ConstraintController<NetworkState> {

    public NetworkUnmeteredController(@NonNull Context context, @NonNull TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    public boolean hasConstraint(@NonNull WorkSpec workSpec) {
        // TEMPORARILY_UNMETERED counts only on API 30 and above; on older devices a WorkSpec that
        // requires it is not handled here.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED
                || (Build.VERSION.SDK_INT >= 30
                && workSpec.constraints.getRequiredNetworkType() == NetworkType.TEMPORARILY_UNMETERED);
    }

    @Override
    public boolean isConstrained(@NonNull NetworkState networkState) {
        // For example, a connected but metered network still blocks the work.
        return !networkState.isConnected() || networkState.isMetered();
    }

}
