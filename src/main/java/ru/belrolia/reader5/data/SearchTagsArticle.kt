/*
 * Wraps a tags body item so that it can be handled as an IArticle.
 */
package ru.belrolia.reader5.data

import ru.belrolia.riadata.core.model.IArticle
import ru.belrolia.reader4.data.article.body.TagsBodyItem

class SearchTagsArticle(val tagsBodyItem: TagsBodyItem): IArticle
