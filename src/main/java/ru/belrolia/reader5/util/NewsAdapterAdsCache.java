/*
 * Process-wide store of native ad wrappers keyed by list position, kept in three maps: one for
 * regular ads, one for big ads, and a map of maps for ads per feed id. Every method is
 * synchronized on the single INSTANCE, so all three maps share one lock. Adding at an occupied
 * position replaces the stored wrapper, and getters return null for an unknown position or feed.
 */
package ru.belrolia.reader5.util;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.belrolia.reader4.data.NativeAdsWrapper;

public final class NewsAdapterAdsCache {
    public static final NewsAdapterAdsCache INSTANCE = new NewsAdapterAdsCache();
    public static final int $stable = 8;
    private static final Map<Integer, NativeAdsWrapper> bigAdsMap;
    private static final Map<Integer, NativeAdsWrapper> adsMap;
    /**
     * Outer key is the feed id; each inner map holds that feed's ads by position and is created on
     * the first add for that feed.
     */
    private static final Map<String, Map<Integer, NativeAdsWrapper>> adsMapsByFeeds;

    private NewsAdapterAdsCache() {
    }

    static {
        adsMap = new LinkedHashMap<>();
        adsMapsByFeeds = new LinkedHashMap<>();
        bigAdsMap = new LinkedHashMap<>();
    }

    public synchronized void addAdsData(int position, NativeAdsWrapper adsWrapper) {
        Intrinsics.checkNotNullParameter(adsWrapper, "adsWrapper");
        adsMap.put(position, adsWrapper);
    }

    public synchronized void addBigAdsData(int position, NativeAdsWrapper adsWrapper) {
        Intrinsics.checkNotNullParameter(adsWrapper, "adsWrapper");
        bigAdsMap.put(position, adsWrapper);
    }

    public synchronized void addListAdsData(String feedId, int position, NativeAdsWrapper adsWrapper) {
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        Intrinsics.checkNotNullParameter(adsWrapper, "adsWrapper");

        Map<Integer, NativeAdsWrapper> map = adsMapsByFeeds.get(feedId);
        if (map == null) map = new LinkedHashMap<>();
        map.put(position, adsWrapper);
        adsMapsByFeeds.put(feedId, map);
    }

    /**
     * Empties only the regular and big maps; per-feed maps survive and are emptied one feed at a
     * time through clearListAdsData.
     */
    public synchronized void clear() {
        bigAdsMap.clear();
        adsMap.clear();
    }

    public synchronized void clearListAdsData(String feedId) {
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        Map<Integer, NativeAdsWrapper> map = adsMapsByFeeds.get(feedId);
        if (map != null) {
            // The emptied inner map stays registered under the feed id, so later adds for that
            // feed reuse it.
            map.clear();
        }
    }

    public synchronized NativeAdsWrapper getAdsData(int position) {
        return adsMap.get(position);
    }

    public synchronized NativeAdsWrapper getBigAdsData(int position) {
        return bigAdsMap.get(position);
    }

    public synchronized NativeAdsWrapper getListAdsData(String feedId, int position) {
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        Map<Integer, NativeAdsWrapper> map = adsMapsByFeeds.get(feedId);
        if (map == null) return null;
        return map.get(position);
    }
}
