/*
 * Serializable pairing of an int hash with an article list.
 */
package ru.belrolia.reader4.data

import ru.belrolia.riadata.core.model.IArticle
import java.io.Serializable

class TempArticlesCache : Serializable {
    var hash: Int = 0
    var articles: ArrayList<IArticle> = ArrayList()
}
