/*
 * Request encryptor that ignores both arguments and always returns a new zero-length byte array.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public class EmptyCipher implements RequestEncryptor {
    @NonNull3
    @Override
    public byte[] encrypt(@NonNull3 SecurityProvider securityProvider, @NonNull3 ReportRequest3 reportRequest) {
        return new byte[0];
    }
}
