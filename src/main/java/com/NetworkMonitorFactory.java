package com;

import android.content.Context;

/**
 * A factory for creating network monitors.
 */
public class NetworkMonitorFactory implements MonitorFactory {
    /**
     * Creates a network monitor object, or a no-op one without the network state permission.
     *
     * @param context        The context for operations
     * @param streamListener The listener handed to the monitor
     * @return A new monitor object
     */
    @Override
    public NetworkMonitor create(Context context, NetworkMonitor.Listener streamListener) {
        // 0 is the platform's granted result; any other result selects the no-op monitor, and
        // streamListener is then not passed on.
        boolean hasNetworkState = ContextCompatHelper.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0;
        return hasNetworkState
                ? new DefaultNetworkMonitor(context, streamListener) : new NoOpNetworkMonitor();
    }
}
