/*
 * Common contract for catalog entries, with factories that map a display type string from data to
 * a concrete entry. createFromDisplayType matches the string exactly, and createTitleItem builds
 * title headers separately.
 */
package ru.belrolia.reader5.data.catalog

import java.io.Serializable

interface ICatalogItem: Serializable {
    val id: String
    val sectionName: String?
    val type: Int

    companion object {
        private const val TYPE_RUBRIC = "default"
        private const val TYPE_MULTIMEDIA = "multimedia"
        const val TYPE_RADIO = "radio"

        /**
         * streamUrl reaches only the radio entry and is dropped for the other types. Matching is
         * case-sensitive, so "Radio" falls to the else branch.
         */
        fun createFromDisplayType(displayType: String, id: String, sectionName: String?, feeds: List<FeedItem>, streamUrl: String?): CatalogBaseItem? {
            return when (displayType) {
                TYPE_RUBRIC -> CatalogRubricItem(id = id, sectionName = sectionName, feeds = feeds)
                TYPE_MULTIMEDIA -> CatalogMultimediaItem(id = id, sectionName = sectionName, feeds = feeds)
                TYPE_RADIO -> CatalogRadioItem(id = id, sectionName = sectionName, feeds = feeds, streamUrl = streamUrl)
                else -> {
                    // Unknown display types are not thrown, only yield null
                    Exception("I don't know how to deal with $displayType.")
                    null
                }
            }
        }

        fun createTitleItem(id: String, title: String) = CatalogTitleItem(id, title)
    }
}
