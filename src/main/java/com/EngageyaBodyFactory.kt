/*
 * Builds an EngageyaBodyItem from a post id, issuer and widget id plus three values read from
 * HandshakeManager. It returns null as soon as any of these six is null or empty. Creation is
 * synchronized on the object, so calls run one at a time.
 */
package com

import android.text.TextUtils
import com.google.gson.JsonObject
import com.HandshakeManager
import ru.belrolia.reader4.data.article.body.EngageyaBodyItem

object EngageyaBodyFactory {

    @Synchronized
    @JvmStatic
    fun createEngageyaBodyItem(json: JsonObject, pId: String,
                               pIssuer: String, widgetId: String?): EngageyaBodyItem? {
        var engageyaBodyItem: EngageyaBodyItem? = null

        if (!TextUtils.isEmpty(pId)) {
            if (!TextUtils.isEmpty(pIssuer)) {
                if (!TextUtils.isEmpty(widgetId)) {
                    // The handshake values are read only after the caller's three arguments have
                    // passed their checks.
                    val wid = HandshakeManager.getEngageyaWid()
                    if (!TextUtils.isEmpty(wid)) {
                        val pubId = HandshakeManager.getEngageyaPubId()
                        if (!TextUtils.isEmpty(pubId)) {
                            val webId = HandshakeManager.getEngageyaWebId()
                            if (!TextUtils.isEmpty(webId)) {
                                // None of these !! assertions can throw, because TextUtils.isEmpty
                                // returns true for null, so each value was already proven
                                // non-null.
                                engageyaBodyItem = EngageyaBodyItem(pId, pIssuer,
                                    widgetId!!, wid!!,
                                    pubId!!, webId!!)
                            }
                        }
                    }
                }
            }
        }

        return engageyaBodyItem
    }
}
