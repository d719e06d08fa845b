/*
 * Reads the "quote" body element ({"type":"quote","quote":{"text":..., "author":{...}}}) into a
 * QuoteItem. Null when the quote object or its text is missing or empty; an author that is not an
 * object, or that AuthorParser rejects, leaves the quote without one.
 */
package com

import android.text.TextUtils
import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.body.QuoteItem

object QuoteBodyParser {
    @Synchronized
    fun parseQuote(json: JsonObject): QuoteItem? {
        val quote = json.get("quote")
        if (quote == null || !quote.isJsonObject) return null
        val quoteObj = quote.asJsonObject
        val text = quoteObj.get("text")
        if (text == null || !text.isJsonPrimitive || TextUtils.isEmpty(text.asString)) return null
        val author = quoteObj.get("author")
        val parsedAuthor = if (author != null && author.isJsonObject) AuthorParser.parseAuthor(author.asJsonObject) else null
        return QuoteItem(text.asString, parsedAuthor)
    }
}
