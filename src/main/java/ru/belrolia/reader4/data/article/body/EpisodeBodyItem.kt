/*
 * Body item for a podcast episode that also implements PosterView, so poster width, height, url
 * and pointer type are filled in after construction through the setters.
 */
package ru.belrolia.reader4.data.article.body

import com.PosterView

data class EpisodeBodyItem(
    val id: String,
    val podcastId: String,
    val title: String,
    val description: String?,
    val url: String?,
    val sourceUrl: String?,
    val issuer: String,
    val duration: Long?
) : BaseBodyItem(), PosterView {
    /**
     * Poster values are zero or null until the PosterView setters run.
     */
    internal var posterWidth: Int = 0
    /**
     * Declared outside the primary constructor, the poster fields take no part in the data class's
     * equals, hashCode, copy or toString.
     */
    internal var posterHeight: Int = 0
    internal var posterUrl: String? = null
    internal var posterPointerType: Int = 0

    override fun setPosterWidth(posterWidth: Int) {
        this.posterWidth = posterWidth
    }

    override fun setPosterHeight(posterHeight: Int) {
        this.posterHeight = posterHeight
    }

    override fun setPosterUrl(posterUrl: String?) {
        this.posterUrl = posterUrl
    }

    override fun setPosterPointerType(posterPointerType: Int) {
        this.posterPointerType = posterPointerType
    }

    /**
     * Fixed int type of this body item, distinct from those of the other body items here.
     */
    override fun getIntType(): Int {
        return 420
    }
}
