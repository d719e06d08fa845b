/*
 * Builds a network configuration for the calling app, deriving its user-agent string from the
 * app's package name, a library package name and a fixed version string.
 */
package com;

import android.content.Context;

public abstract class ConfigFactory {

    public static final Configuration2 createConfig(Context context, String libraryPackageName, int statsSampleRate) {
        String appName = context.getPackageName();
        String userAgent = UserAgentBuilder.build(appName, libraryPackageName, "1.2.2");
        return new NetworkConfig(context, userAgent, statsSampleRate, 0, 0, 24, null);
    }

}
