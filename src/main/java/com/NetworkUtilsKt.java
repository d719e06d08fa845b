/*
 * Static helper that registers a callback for default-network changes on a ConnectivityManager,
 * after checking that both the manager and the callback are non-null.
 */
package com;

import android.net.ConnectivityManager;
import kotlin.jvm.internal.Intrinsics;

public abstract class NetworkUtilsKt {
    public static final void registerDefaultNetworkCallback(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
        Intrinsics.checkNotNullParameter(connectivityManager, "<this>");
        Intrinsics.checkNotNullParameter(networkCallback, "networkCallback");
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }
}
