/*
 * Body item that names a publisher by id and title. init sets the inherited mType, and media,
 * origin and country title are filled in afterwards.
 */
package ru.belrolia.reader4.data.article

import ru.belrolia.riadata.core.model.Media

import ru.belrolia.reader4.data.article.body.BaseBodyItem

class Publisher(pPublisherId: String, pPublisherTitle: String) : BaseBodyItem() {
    val id: String
    val title: String
    var media: Media? = null

    var original: OriginDesc? = null
    var countryTitle : String? = null

    override fun getIntType(): Int = 440;

    init {
        mType = "publisher"
        id = pPublisherId
        title = pPublisherTitle
    }
}
