/*
 * A footer height entry of the old radio app's feed adapter (NewsFeedAdapter.cacheMap holds them by
 * feed id); the adapter keeps the map and reads no member of it.
 */
package com

class BestNewsItemFooterHeightCalculator
