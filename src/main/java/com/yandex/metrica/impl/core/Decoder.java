/*
 * Decodes a byte array, possibly to null, and exposes the DecoderConfig it uses.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;
import com.Nullable2;

public interface Decoder {

    @Nullable2
    byte[] decode(final byte[] bytes);

    @NonNull3
    DecoderConfig getConfig();
}
