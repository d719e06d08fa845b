/*
 * Creates a delegate-last class loader that searches the given dex path before the parent loader.
 */
package com;

import dalvik.system.DelegateLastClassLoader;

public abstract class DelegatingLoaderFactory {
    public static DelegateLastClassLoader createLoader(
            String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }
}
