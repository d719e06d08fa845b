/*
 * Turns a request into encrypted bytes using the given client storage.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;

public interface RequestEncryptor {

    @NonNull3
    byte[] encrypt(@NonNull3 ClientStorage clientStorage, @NonNull3 ReportRequest3 request);

}
