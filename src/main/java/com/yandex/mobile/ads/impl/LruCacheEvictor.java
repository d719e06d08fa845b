/*
 * Keeps a cache under a byte budget by removing the least recently touched spans first. Every span
 * the cache adds, removes or touches is mirrored into a TreeSet ordered by last touch time, and
 * currentSize tracks the sum of their lengths. Eviction keeps asking the cache to remove the
 * first, oldest, span in the set until the budget holds again or no spans remain.
 */
package com.yandex.mobile.ads.impl;

import java.util.TreeSet;

public final class LruCacheEvictor implements CacheEvictor {

    private final long maxSize;
    private final TreeSet<CacheSpan> spans;
    /**
     * Sum of the lengths of the spans in the set; onSpanAdded and onSpanRemoved are the only
     * places that change it.
     */
    private long currentSize;

    /**
     * Constructs an LruCacheEvictor which will evict the least recently used spans to keep the total
     * size of the cache under maxBytes
     *
     * @param maxBytes maximum size in bytes the cache can reach before evicting.
     */
    public LruCacheEvictor(long maxBytes) {
        maxSize = maxBytes;
        spans = new TreeSet<>((span1, span2) -> compareSpans(span1, span2));
    }

    public void onStartFile(Cache cache, String key, long position, long length) {
        // A length of -1 is taken as unknown, so no room is made in advance for the new file.
        if (length != -1L) {
            evictCache(cache, length);
        }
    }

    @Override
    public void onSpanAdded(Cache cache, CacheSpan span) {
        spans.add(span);
        currentSize += span.length;
        evictCache(cache, 0);
    }

    @Override
    public void onSpanRemoved(Cache cache, CacheSpan span) {
        spans.remove(span);
        currentSize -= span.length;
    }

    @Override
    public void onSpanTouched(Cache cache, CacheSpan oldSpan, CacheSpan newSpan) {
        // The span is removed and then re-added so that its place in the set reflects its new
        // touch time.
        onSpanRemoved(cache, oldSpan);
        onSpanAdded(cache, newSpan);
    }

    private void evictCache(Cache cache, long requiredSpace) {
        // The loop can only end when onSpanRemoved lowers currentSize or the set empties. Example:
        // maxSize 100, currentSize 90 and requiredSpace 20 keep evicting until the remaining size
        // plus 20 is at most 100.
        while (currentSize + requiredSpace > maxSize && !spans.isEmpty()) {
            try {
                cache.removeSpan(spans.first());
            } catch (Cache.CacheException e) {
                // do nothing
            }
        }
    }

    private static int compareSpans(CacheSpan span1, CacheSpan span2) {
        long lastTouchTimestamp1 = span1.lastTouchTimestamp;
        long lastTouchTimestamp2 = span2.lastTouchTimestamp;
        // Equal timestamps fall back to the spans' own ordering, so two distinct spans touched at
        // the same moment are not treated as duplicates by the TreeSet.
        return lastTouchTimestamp1 - lastTouchTimestamp2 == 0
                ? span1.compareTo(span2)
                : (lastTouchTimestamp1 < lastTouchTimestamp2 ? -1 : 1);
    }

}
