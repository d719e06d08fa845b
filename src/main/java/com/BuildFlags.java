package com;

import ru.belrolia.reader.BuildConfig;

/**
 * Build-time switches of the app.
 */
public final class BuildFlags {
    private BuildFlags() {
    }

    public static boolean isDebugBuild() {
        return BuildConfig.DEBUG;
    }
}
