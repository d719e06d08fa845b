/*
 * Builds a comments body item from an issuer and an id, returning null when the id is empty. Calls
 * are synchronized on the singleton.
 */
package com

import android.text.TextUtils
import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.IBodyItem
import ru.belrolia.reader4.data.article.body.CommentsBodyItem

object BodyItemFactory {

    @Synchronized
    fun createBodyItem(json: JsonObject, pIssuer: String, pId: String): IBodyItem? {
        if (TextUtils.isEmpty(pId)) {
            return null
        }
        return CommentsBodyItem(pIssuer, pId)
    }
}
