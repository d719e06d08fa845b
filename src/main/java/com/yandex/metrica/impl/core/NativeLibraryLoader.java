/*
 * Loads a native library by name through System.loadLibrary, which throws if the library cannot be
 * found or linked.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public class NativeLibraryLoader {

    public void loadLibrary(@NonNull3 String libName){
        System.loadLibrary(libName);
    }
}
