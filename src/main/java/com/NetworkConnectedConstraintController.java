/*
 * Decides whether work whose constraints require the CONNECTED network type must wait, using
 * states from the network state tracker shared through Trackers. hasConstraint picks out the
 * relevant work specs by their required network type. isConstrained then judges each NetworkState
 * the tracker reports, with a stricter check on API 26 and later than on older versions.
 */
package com;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.annotation.NonNull;

/**
 * A {@link ConstraintController} for network connectivity.
 */

public class NetworkConnectedConstraintController extends ConstraintController<NetworkState> {

    public NetworkConnectedConstraintController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    public boolean hasConstraint(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    public boolean isConstrained(@NonNull NetworkState networkState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return !networkState.isConnected() || !networkState.isValidated();
        } else {
            return !networkState.isConnected();
        }
    }
}
