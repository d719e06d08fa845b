/*
 * Loads a native library by name through System.loadLibrary, which throws if the library cannot be
 * found or linked.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.NonNull;

public class NativeLibraryLoader {

    public void loadLibrary(@NonNull String libName){
        System.loadLibrary(libName);
    }
}
