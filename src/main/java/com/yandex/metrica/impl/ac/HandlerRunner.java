/*
 * Process entry point that loads the appmetrica-native-runner library and hands its arguments to
 * native code. Loading failures are swallowed, so if no attempt succeeds the runHandler call
 * throws UnsatisfiedLinkError.
 */
package com.yandex.metrica.impl.ac;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import com.yandex.metrica.impl.core.StringUtils;

import dalvik.system.PathClassLoader;

public class HandlerRunner {
    private static native void runHandler(String[] strArr);

    private static void loadLibrary(@NonNull String name) {
        try {
            System.loadLibrary(name);
        } catch (Throwable ignored) {
            // Any failure of the standard loader, including UnsatisfiedLinkError, falls back to a
            // lookup by path.
            loadLibraryFromPath(name);
        }
    }

    @SuppressLint({"UnsafeDynamicallyLoadedCode"})
    private static void loadLibraryFromPath(@NonNull String name) {
        try {
            String classpath = System.getProperty("java.class.path");
            String librarypath = System.getProperty("java.library.path");
            // The PathClassLoader is built from the current class and library path properties only
            // to resolve the library's file path; null means it was not found, and nothing is
            // loaded.
            String libPath = new PathClassLoader(classpath, librarypath, ClassLoader.getSystemClassLoader()).findLibrary(name);
            if (libPath == null) {
                return;
            }
            System.load(libPath);
        } catch (Throwable ignored2) {
        }
    }

    public static void main(String[] args) {
        if (StringUtils.isApiLevelAtLeast(24)) {
            loadLibrary("appmetrica-native-runner");
        } else {
            loadLibraryFromPath("appmetrica-native-runner");
        }
        runHandler(args);
    }
}
