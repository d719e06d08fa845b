/*
 * Collects FeedData items for one request id in a mutable list that keeps insertion order.
 */
package com

import ru.belrolia.widget.data.FeedData

class FeedBatch(val requestId: String) {
    var feedItems: ArrayList<FeedData> = ArrayList<FeedData>()

    fun addFeedItem(pFeedData: FeedData) {
        feedItems.add(pFeedData)
    }
}
