/*
 * Trims each key and value to its own limit, then keeps entries in ascending order of value byte
 * size until adding the next one would exceed the max size. That entry and every later one are
 * dropped. The result holds the kept map plus the number of dropped fields and the bytes lost,
 * counting both whole dropped fields and bytes cut by trimming. Sorting by value size lets many
 * small fields fit before a large one uses up the budget.
 */
package com.yandex.metrica.impl.core;

import com.NonNull3;
import com.Nullable2;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SizeLimitedMapSplitter extends ValueSplitter<Map<String, String>, SplitStats> {

    @NonNull3
    private final StringTrimmer keyLimit;
    @NonNull3
    private final StringTrimmer valueLimit;

    /**
     * Orders entries only by the byte size of their value from StringHelper; equal sizes compare
     * as 0, so the stable sort keeps ties in entry-set iteration order.
     */
    private Comparator<Map.Entry<String, String>>
            valueComparator = new Comparator<Map.Entry<String, String>>() {

        @Override
        public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
            String valueLeft = lhs.getValue();
            String valueRight = rhs.getValue();
            int byteSizeLeft = StringHelper.getByteSize(valueLeft);
            int byteSizeRight = StringHelper.getByteSize(valueRight);
            if (byteSizeLeft < byteSizeRight) {
                return -1;
            }
            return byteSizeLeft == byteSizeRight ? 0 : 1;
        }
    };

    public SizeLimitedMapSplitter(int maxSizeLimit,
                                  int maxKeyLimit,
                                  int maxValueLimit) {
        this(maxSizeLimit, new StringTrimmer(maxKeyLimit), new StringTrimmer(maxValueLimit));
    }

    public SizeLimitedMapSplitter(int maxSizeLimit,
                                  @NonNull3 StringTrimmer keyLimit,
                                  @NonNull3 StringTrimmer valueLimit) {
        super(maxSizeLimit);
        this.keyLimit = keyLimit;
        this.valueLimit = valueLimit;
    }

    /**
     * A null payload gives a null map with zero dropped fields and zero dropped bytes.
     */
    @NonNull3
    @Override
    public CacheRecord<Map<String, String>, SplitStats> split(@Nullable2 Map<String, String> payload) {
        Map<String, String> resultPayload = null;
        int countDroppedFields = 0;
        int totalDroppedBytes = 0;
        if (payload != null) {
            // Once one entry overflows, this flag drops every later entry too, even one whose
            // shorter key would still fit.
            boolean valueFlushed = false;
            resultPayload = new HashMap<String, String>();
            Map.Entry<String, String>[] entries = sortedEntries(payload);
            int totalSize = 0;
            for (Map.Entry<String, String> entry: entries) {
                CacheRecord key = keyLimit.trim(entry.getKey());
                CacheRecord value = valueLimit.trim(entry.getValue());
                // A dropped field counts its full untrimmed size, while a kept field counts only
                // the bytes that trimming removed.
                int rawFieldSize = byteSize(entry.getKey()) + byteSize(entry.getValue());
                int trimmedFieldSize = byteSize((String) key.value) + byteSize((String) value.value);
                // Example with max size 10 and trimmed field sizes 3, 4 and 5: 3 is kept (total
                // 3), 4 is kept (total 7), and 7 + 5 = 12 > 10, so the last field is dropped and
                // its raw size is added to the dropped bytes.
                if (valueFlushed || totalSize + trimmedFieldSize > getMaxSize()) {
                    valueFlushed = true;
                    ++countDroppedFields;
                    totalDroppedBytes += rawFieldSize;
                } else {
                    totalDroppedBytes += key.getBytesTruncated() + value.getBytesTruncated();
                    totalSize += trimmedFieldSize;
                    // Two keys that trim to the same string keep only the later value in the map,
                    // while both sizes stay counted in totalSize.
                    resultPayload.put((String) key.value, (String) value.value);
                }
            }
        }
        return new CacheRecord<Map<String, String>, SplitStats>(
                resultPayload,
                new SplitStats(countDroppedFields, totalDroppedBytes));
    }

    /**
     * Copies the entries into an array and sorts that array, leaving the caller's map unchanged.
     */
    @NonNull3
    private Map.Entry<String, String>[] sortedEntries(@NonNull3 Map<String, String> payload) {
        Set<Map.Entry<String, String>> entries = payload.entrySet();
        Map.Entry<String, String>[] sortedEntries = new Map.Entry[entries.size()];
        entries.toArray(sortedEntries);
        Arrays.sort(sortedEntries, valueComparator);
        return sortedEntries;
    }

    private int byteSize(@Nullable2 String value) {
        return StringHelper.getByteSize(value);
    }
}
