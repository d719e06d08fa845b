/*
 * Runnable that copies list members from full articles into the tag table, adding only ids not
 * already stored. It reaches the database through the app instance, so that instance must exist
 * before run is called.
 */
package ru.belrolia.reader5.data.tag

import java.util.ArrayList

import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.ArticleFull
import ru.belrolia.riadata.core.model.IArticle
import ru.belrolia.reader4.data.article.ListMember

class ProcessLists(private val articles: ArrayList<IArticle>) :
    Runnable {
    override fun run() {
        try {
            TagEntityDatabase.getInstance(ReaderApp.getInstance())?.tagDataDao()
                ?.also { dao ->
                    articles.forEach { item ->
                        if (item is ArticleFull) {
                            // Articles that are not ArticleFull, or whose lists is null, add
                            // nothing.
                            item.lists?.forEach { member: ListMember ->
                                if (dao.findById(member.id) == null) {
                                    // A null entity from getTagEntity means that member is not
                                    // inserted.
                                    member.getTagEntity(item.issuer, member)?.also {
                                        dao.insert(it)
                                    }
                                }
                            }
                        }
                    }
                }
        } catch (e: Exception) {
        }
    }
}
