/*
 * A serializable placeholder article holding only a timestamp and a last-item flag.
 */
package ru.belrolia.reader5.data.article

import ru.belrolia.riadata.core.model.IArticle
import java.io.Serializable

data class StubArticle constructor(val time: Long, val isTheLast: Boolean = false) : IArticle, Serializable
