/*
 * Turns an HTTP response into a ResponseMapper.AcceptanceResult and maps the body only when the
 * status is 200.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.VisibleForTesting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class SettingsResponseParser implements ProcessorContext<ResponseMapper.AcceptanceResult> {

    @NonNull
    private final ResponseMapper mapper;

    public SettingsResponseParser() {
        this(new ResponseMapper());
    }

    @VisibleForTesting
    public SettingsResponseParser(@NonNull ResponseMapper mapper) {
        this.mapper = mapper;
    }

    @Nullable
    @Override
    public ResponseMapper.AcceptanceResult parse(int status, @Nullable byte[] response, @Nullable Map<String, List<String>> headers) {
        // Any other status, even another 2xx code, returns null without reading the body; headers
        // are never used.
        if (HttpURLConnection.HTTP_OK == status) {
            return mapper.map(response);
        }
        return null;
    }
}
