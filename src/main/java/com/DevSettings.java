package com;

import ru.belrolia.reader.BuildConfig;

/** Whether this is a debug build (the handshake is then asked for over plain http). */
public final class DevSettings {
    private DevSettings() {
    }

    public static boolean isDebugBuild() {
        return BuildConfig.DEBUG;
    }
}
