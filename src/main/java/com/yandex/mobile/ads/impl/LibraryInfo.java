/*
 * Holds a fixed module name string, set in the static initialiser, and returns it while holding
 * the class monitor.
 */
package com.yandex.mobile.ads.impl;

import java.util.HashSet;

public final class LibraryInfo {
    private static String moduleName;

    static {
        new HashSet<>();
        moduleName = "goog.exo.core";
    }

    public static synchronized String getModuleName() {
        String name;
        synchronized (LibraryInfo.class) {
            name = moduleName;
        }
        return name;
    }
}
