/*
 * Sends one article-view record (AriaModel) to the handshake's analytics counter (source 480):
 * a GET of the counter URL with the model's fields as its query, under the engine's User-Agent.
 * Called when an article page is shown (BestArticlesActivity, FragmentOneArticle, tag and legacy
 * screens). Without a counter URL or query nothing is sent.
 */
package com

import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.WebUtil
import ru.belrolia.reader5.data.aria.AriaModel
import ru.belrolia.reader5.util.AriaModelExtention

class AriaSyncThread(private val model: AriaModel) : Thread() {
    override fun run() {
        val counter = HandshakeManager.getSourceUrl(480)
        if (counter.isNullOrEmpty()) return
        val query = AriaModelExtention.getParams(model)
        if (query.isNullOrEmpty()) return
        val separator = if (counter.contains('?')) "&" else "?"
        val userAgent = WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()))
        NetworkWrapper.getArticlesResult(counter + separator + query, userAgent)
    }
}
