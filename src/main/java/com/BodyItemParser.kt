/*
 * Always returns null for any JSON object; the call is synchronized on the object.
 */
package com

import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.IBodyItem

object BodyItemParser {
    @Synchronized
    fun parseBodyItem(json: JsonObject): IBodyItem? {
        return null
    }
}
