/*
 * Keeps native ad wrappers keyed by list position in three process-wide caches: regular ads, big
 * ads, and ads grouped per feed id. An adapter can get back an already loaded ad when it binds the
 * same position again. Adding at a position that is already filled replaces the earlier wrapper.
 * clear() empties only the two position caches; per-feed maps are emptied only by
 * clearListAdsData.
 */
package ru.belrolia.reader5.util

import ru.belrolia.reader4.data.NativeAdsWrapper

object NewsAdapterAdsCache {

    private val bigAdsMap: MutableMap<Int, NativeAdsWrapper> = LinkedHashMap()
    private val adsMap: MutableMap<Int, NativeAdsWrapper> = LinkedHashMap()
    private val adsMapsByFeeds: MutableMap<String, MutableMap<Int, NativeAdsWrapper>> = LinkedHashMap()

    @Synchronized
    fun addAdsData(position: Int, adsWrapper: NativeAdsWrapper) {
        adsMap[position] = adsWrapper
    }

    @Synchronized
    fun addBigAdsData(position: Int, adsWrapper: NativeAdsWrapper) {
        bigAdsMap[position] = adsWrapper
    }

    @Synchronized
    fun addListAdsData(feedId: String, position: Int, adsWrapper: NativeAdsWrapper) {
        // Fetches the feed's map or starts a new one. Writing it back changes nothing for a known
        // feed but registers a new feed.
        val map = adsMapsByFeeds[feedId] ?: mutableMapOf()
        map[position] = adsWrapper
        adsMapsByFeeds[feedId] = map
    }

    @Synchronized
    fun clear() {
        bigAdsMap.clear()
        adsMap.clear()
    }

    @Synchronized
    fun clearListAdsData(feedId: String) {
        adsMapsByFeeds[feedId]?.clear()
    }

    @Synchronized
    fun getAdsData(position: Int) = adsMap[position]

    @Synchronized
    fun getBigAdsData(position: Int) = bigAdsMap[position]

    @Synchronized
    fun getListAdsData(feedId: String, position: Int) = adsMapsByFeeds[feedId]?.get(position)
}
