/*
 * Replaces a non-empty event value with its encrypted form from the config's StringEncryptor, and
 * always returns false.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;

public class ReportPreprocessor extends ReportProcessor {

    @NonNull3
    private final StringEncryptor encryptor;

    public ReportPreprocessor(@NonNull3 ConfigHolder params) {
        this(params, params.getEncryptor());
    }

    @VisibleForTesting
    public ReportPreprocessor(@NonNull3 ConfigHolder params,
                              @NonNull3 StringEncryptor encryptor) {
        super(params);
        this.encryptor = encryptor;
    }

    @Override
    public boolean process(@NonNull3 ReportEvent event) {
        // TextUtils.isEmpty treats null and "" alike, so neither one is passed to the encryptor.
        if (TextUtils.isEmpty(event.getValue()) == false) {
            event.setValue(encryptor.encrypt(event.getValue()));
        }
        return false;
    }
}
