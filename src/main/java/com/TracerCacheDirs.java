/*
 * Builds a per-library directory path under the app cache directory, named tracer-lite- followed
 * by the library package name.
 */
package com;

import android.content.Context;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class TracerCacheDirs {
    public static final TracerCacheDirs INSTANCE = new TracerCacheDirs();

    public final File getTracerCacheDir(Context context, String libraryPackageName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(libraryPackageName, "libraryPackageName");
        File cacheDir = context.getCacheDir();
        Intrinsics.checkNotNullExpressionValue(cacheDir, "context.cacheDir");
        // For library name abc, the result is the cache directory joined with tracer-lite-abc.
        return FilePaths.resolve(cacheDir, "tracer-lite-" + libraryPackageName);
    }
}
