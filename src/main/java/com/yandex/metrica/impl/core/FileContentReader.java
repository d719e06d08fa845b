/*
 * Reads a whole file, maps its bytes through ContentMapper, converts them with BytesConverter and
 * encodes the result as a string through IoUtils. An empty read and any thrown error both yield
 * null instead of propagating.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;

import java.io.File;

public final class FileContentReader implements ContentReader<File, String> {

    @NonNull3
    private final ContentMapper mapper;

    public FileContentReader() {
        this(new ContentMapper());
    }

    @VisibleForTesting
    public FileContentReader(@NonNull3 ContentMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public String readContent(@NonNull3 File file) {
        try {
            byte[] buffer =
                    IoUtils.readFile(file.getAbsolutePath());
            if (!CollectionUtils.isEmpty(buffer)) {
                return IoUtils.encode(BytesConverter.convert(mapper.map(buffer)));
            }
        } catch (Throwable e) {
        }
        return null;
    }
}
