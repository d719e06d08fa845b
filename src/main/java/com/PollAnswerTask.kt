/*
 * Sends the answer a reader chose in an article's poll to the handshake's polls source (100):
 * a POST of the poll id, the answer id and the installation id (one vote per voter), under the
 * engine's User-Agent. The server's tally is staged in the engine's poll store with the chosen
 * answer and committed; the poll's answers then take their stored votes and selection, and
 * RebindPollResult makes the article redraw the poll with its result. Without a source, a prepared
 * URL or a successful answer nothing is stored.
 */
package com

import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.Poll
import ru.belrolia.reader4.event.RebindPollResult
import ru.belrolia.reader4.util.network.NetworkHelper
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.WebUtil

class PollAnswerTask(private val poll: Poll, private val answerId: String) : Thread() {
    override fun run() {
        val pollId = poll.id ?: return
        val issuer = poll.issuer ?: return
        val answer = answerId.toIntOrNull() ?: return
        val source = HandshakeManager.getSourceUrl(100)
        if (source.isNullOrEmpty()) return
        val engine = ApiEngineHelper.getInstance()
        val app = ReaderApp.getInstance()
        val url = engine.getPreparedUrl(
            source,
            arrayOf("id", "answer", "installation_id"),
            arrayOf(pollId, answerId, engine.getUserId(app)),
        )
        if (url.isNullOrEmpty()) return
        val result = NetworkWrapper.getPostResult(url, WebUtil.getCheckedUserAgentValue(engine.getUserAgent(app)))
        if (!NetworkHelper.isSuccessful(result.responseCode) || result.result.isNullOrEmpty()) return
        engine.updatePollAnswerResult(app, result.result, issuer, pollId, answer, true)
        engine.commitPollAnswerResult(app)
        for (item in poll.answers) {
            val key = issuer + pollId + item.id
            if (engine.hasPollAnswer(app, key)) {
                item.votes = engine.getPollVotesAnswer(app, key)
                item.isSelected = engine.isPollAnswerSelected(app, key)
            }
        }
        RebindPollResult(poll).post()
    }
}
