/*
 * Marks a point in a feed by Unix time, as a serializable IArticle.
 */
package ru.belrolia.reader5.data

import java.io.Serializable
import ru.belrolia.riadata.core.model.IArticle

data class TimeNewsItem(
    val unixTime: Long
) : IArticle, Serializable
