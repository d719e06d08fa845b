/*
 * Collects the authors array of a JSON object into a ComplexBodyItem, passing each entry to
 * AuthorParser.
 */
package com

import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.article.body.ComplexBodyItem

object AuthorListParser
{
    // Entries that are not objects, or that AuthorParser rejects, are skipped and not treated as
    // errors.
    @Synchronized
    fun parseAuthors(json: JsonObject): IBodyItem?
    {
        // Проверяем, что список авторов имеется.
        if (!json.has("authors"))
        {
            return null
        }

        val authors = json.get("authors")
        if (false == authors.isJsonArray)
        {
            return null
        }

        val authorsObjects = authors.asJsonArray
        val outCollection = ComplexBodyItem()
        for (authorElement in authorsObjects)
        {
            if (false == authorElement.isJsonObject)
            {
                continue
            }

            val blockObject = authorElement.asJsonObject
            val author = AuthorParser.parseAuthor(blockObject)
            if (null == author)
            {
                continue
            }

            outCollection.addItem(author)
        }

        // An empty result is reported as null, so a missing key, an empty array and an array of
        // only invalid entries all look the same to the caller.
        return if (outCollection.items.isNotEmpty()) outCollection else null
    }
}
