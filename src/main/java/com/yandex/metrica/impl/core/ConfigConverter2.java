/*
 * Converts a string map into a KeyValueList request message and returns it paired with the
 * TrimmingInfo. The map first goes through a SizeLimitedMapSplitter, and the record it returns
 * carries both the map to encode and a trimmed count. Only toProto works: fromProto always throws,
 * so the conversion is one-way.
 */
package com.yandex.metrica.impl.core;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;

import java.util.Map;

public class ConfigConverter2 implements Converter4<Map<String, String>, Pair2<ClientProto.KeyValueList, Sized>> {

    @NonNull3
    private final SizeLimitedMapSplitter cache;

    public ConfigConverter2() {
        // The default splitter is built with the fixed arguments 20480, 100 and 1000, as the
        // arithmetic evaluates.
        this(new SizeLimitedMapSplitter(20 * 1024, 1 * 100, 1 * 1_000));
    }

    @VisibleForTesting
    public ConfigConverter2(@NonNull3 SizeLimitedMapSplitter cache) {
        this.cache = cache;
    }

    @Override
    @NonNull3
    public Pair2<ClientProto.KeyValueList, Sized> toProto(@NonNull3 Map<String, String> sourceData) {
        CacheRecord<Map<String, String>, TrimmingInfo> cacheRecord = cache.split(sourceData);
        ClientProto.KeyValueList result = new ClientProto.KeyValueList();
        // The count comes from the splitter's trimming info, not from the number of entries
        // written, so the two can differ.
        result.count = cacheRecord.info.trimmedCount;
        final Map<String, String> map = cacheRecord.value;
        // When the splitter returns a null map, entries stays unset and only count is filled.
        if (map != null) {
            int i = 0;
            result.entries = new ClientProto.KeyValueList.Entry[map.size()];
            for (Map.Entry<String, String> cursor : map.entrySet()) {
                result.entries[i] = new ClientProto.KeyValueList.Entry();
                result.entries[i].key = StringUtils.encode(cursor.getKey());
                result.entries[i].value = StringUtils.encode(cursor.getValue());
                i += 1;
            }
        }
        return new Pair2<>(result, cacheRecord.info);
    }

    @Override
    @NonNull3
    public Map<String, String> fromProto(@NonNull3 Pair2<ClientProto.KeyValueList, Sized> requestSplitPair) {
        throw new UnsupportedOperationException();
    }
}
