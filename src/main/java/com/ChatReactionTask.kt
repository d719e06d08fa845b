/*
 * Sends the reaction a reader picked on an article (the reactions panel of the article screen)
 * to the handshake's reactions source (150) as issuer, id and the reaction's name, under the
 * engine's User-Agent; the server answers with the article's new stats. The counts it sends back
 * and the picked reaction are kept in reactions.db and posted as IncomeReactionsResult, which
 * the panel redraws from. Without a source URL, a reaction name or a successful answer nothing
 * is stored or posted.
 */
package com

import com.google.gson.JsonParser
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.data.reaction.ReactionUnit
import ru.belrolia.reader4.data.reaction.ReactionsDatabase
import ru.belrolia.reader4.event.IncomeReactionsResult
import ru.belrolia.reader4.util.network.NetworkHelper
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.WebUtil

class ChatReactionTask(
    private val item: ReactionsBodyItem,
    private val selected: ReactionUnit,
) : Thread() {
    override fun run() {
        val issuer = item.articleIssuer
        val articleId = item.articleId
        if (issuer.isEmpty() || articleId.isEmpty()) return
        val reaction = selected.toReactionName() ?: return
        val source = HandshakeManager.getSourceUrl(150)
        if (source.isNullOrEmpty()) return
        val engine = ApiEngineHelper.getInstance()
        val app = ReaderApp.getInstance()
        val url = engine.getPreparedUrl(source, arrayOf("issuer", "id", "reaction"), arrayOf(issuer, articleId, reaction))
        if (url.isNullOrEmpty()) return
        val answer = NetworkWrapper.getArticlesResult(url, WebUtil.getCheckedUserAgentValue(engine.getUserAgent(app)))
        if (!NetworkHelper.isSuccessful(answer.responseCode)) return
        // The answer carries the counts at its root or under "stats".
        val root = try {
            JsonParser.parseString(answer.result ?: return)
        } catch (e: Exception) {
            return
        }
        if (!root.isJsonObject) return
        val stats = root.asJsonObject.get("stats")?.takeIf { it.isJsonObject }?.asJsonObject ?: root.asJsonObject
        val json = ReactionsParser.parseReactionsObject(stats, item) ?: return
        for (unit in item.reactionUnits) unit.isOn = unit.type == selected.type
        val dao = ReactionsDatabase.getDatabase(app)?.reactionDao() ?: return
        val key = issuer + articleId
        val old = dao.getReactionByArticleId(key)
        val entity = ReactionsEntity(old?.id, key, articleId, issuer, item.articleUrl, json, selected.type, System.currentTimeMillis())
        dao.insertReaction(entity)
        item.reactionsEntity = entity
        IncomeReactionsResult(item).post()
    }
}
