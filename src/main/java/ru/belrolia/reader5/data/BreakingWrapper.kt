/*
 * Builds a Breaking from raw string fields and returns it as Serializable, with type defaulting to
 * text.
 */
package ru.belrolia.reader5.data

import java.io.Serializable
import ru.belrolia.riadata.informer.Breaking

object BreakingWrapper {

    fun create(id: String,
               issuer: String,
               title: String,
               url: String,
               publishedAt: String,
               type: String = "text"): Serializable {
        val breaking = Breaking()

        breaking.id = id
        breaking.issuer = issuer
        breaking.title = title
        breaking.type = type
        breaking.url = url
        var res = 0
        try {
            // publishedAt is parsed as a decimal integer; a non-numeric or out-of-range value
            // leaves it 0, so "12345" is kept but "1.5" gives 0.
            res = Integer.parseInt(publishedAt)
        } catch (nfe: NumberFormatException) {
            // keeps 0 when publishedAt is not a number
        }
        breaking.publishedAt = res
        return breaking
    }

}
