/*
 * Instance wrapper over the CompatUtils compress and decompress methods, letting callers such as
 * AesDecryptor take it as a replaceable dependency.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.NonNull;

import java.io.IOException;

public class CompressionHelper {

    public byte[] compress(@NonNull byte[] data) throws IOException {
        return CompatUtils.compress(data);
    }

    public byte[] decompress(@NonNull byte[] data) throws IOException {
        return CompatUtils.decompress(data);
    }
}
