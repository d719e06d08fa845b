/*
 * Result of loading the Engageya recommendations of an article.
 */
package ru.belrolia.reader4.event.article

import ru.belrolia.reader4.data.article.EngageyaRecommendation
import ru.belrolia.reader4.event.BaseEvent

class EngageyaRecommendationsResult(
    val isSuccessful: Boolean,
    val recs: ArrayList<EngageyaRecommendation>?
) : BaseEvent() {
    /** The block's view pixel (a protocol-relative URL) that a shown block reports once. */
    var viewPxl: String? = null
}
