package com;

import android.net.ConnectivityManager;

public abstract class NetworkUtilsKt {
    /**
     * Null arguments are rejected before the call reaches ConnectivityManager registration.
     */
    public static final void registerDefaultNetworkCallback(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
        NullChecks.checkNotNullParameter(connectivityManager, "<this>");
        NullChecks.checkNotNullParameter(networkCallback, "networkCallback");
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }
}
