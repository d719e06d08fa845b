/*
 * Persists EventHashes as serialized bytes under one key, "event_hashes" by default, in the
 * key-value storage chosen by the identifier provider. save maps the hashes to a proto and
 * serializes it, and load reverses those steps. load falls back to an empty value when nothing is
 * stored or reading fails.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;

public class EventHashStorage {

    @NonNull3
    private final EventHashesSerializer serializer;
    @NonNull3
    private final EventHashesMapper mapper;
    @NonNull3
    private final KeyValueStorage storage;
    @NonNull3
    private final String key;

    public EventHashStorage(@NonNull3 final Context context,
                            @NonNull3 final IdentifierProvider identifierProvider) {
        this(
                new EventHashesSerializer(),
                new EventHashesMapper(),
                ReportsDatabaseHelper.getInstance(context).getKeyValueStorage(identifierProvider),
                "event_hashes"
        );
    }

    @VisibleForTesting
    public EventHashStorage(@NonNull3 final EventHashesSerializer serializer,
                            @NonNull3 final EventHashesMapper mapper,
                            @NonNull3 final KeyValueStorage storage,
                            @NonNull3 String key) {
        this.serializer = serializer;
        this.mapper = mapper;
        this.storage = storage;
        this.key = key;
    }

    public void save(@NonNull3 final EventHashes eventHashes) {
        // Failures in mapping, serializing or storing are not caught here and reach the caller.
        final byte[] hashes = serializer.serialize(mapper.toProto(eventHashes));
        storage.put(key, hashes);
    }

    @NonNull3
    public EventHashes load() {
        try {
            byte[] hashes = storage.get(key);
            // Missing or zero-length data is treated as empty rather than parsed.
            if (StringUtils.isEmpty(hashes)) {
                return mapper.fromProto(serializer.createEmpty());
            }
            return mapper.fromProto(serializer.parse(hashes));
        } catch (Throwable ignored) {
        }
        // Reached only after a Throwable in reading, parsing or mapping. The fallback is built
        // outside the try, so a failure here propagates.
        return mapper.fromProto(serializer.createEmpty());
    }
}
