package com

import android.view.View
import com.google.gson.JsonParser
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.Poll
import ru.belrolia.reader4.event.RebindPollResult
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.WebUtil

/**
 * The poll's "results" / "update" button: asks the handshake's polls source (100) for the poll's
 * current tally, puts each answer's votes into the poll and redraws it through RebindPollResult.
 * The reader's own choice is left as it is. Does nothing until a poll is bound.
 */
class PollResultsClickListener : View.OnClickListener {

    private var poll: Poll? = null

    fun setPoll(poll: Poll) {
        this.poll = poll
    }

    fun bind(poll: Poll) {
        this.poll = poll
    }

    override fun onClick(v: View) {
        val current = poll ?: return
        Thread { refresh(current) }.start()
    }

    private fun refresh(poll: Poll) {
        val pollId = poll.id ?: return
        val source = HandshakeManager.getSourceUrl(100)
        if (source.isNullOrEmpty()) return
        val engine = ApiEngineHelper.getInstance()
        val app = ReaderApp.getInstance()
        val url = engine.getPreparedUrl(source, arrayOf("id", "installation_id"), arrayOf(pollId, engine.getUserId(app)))
        if (url.isNullOrEmpty()) return
        val result = NetworkWrapper.getNetworkResult(url, WebUtil.getCheckedUserAgentValue(engine.getUserAgent(app)), null)
        val body = result.result
        if (body.isNullOrEmpty()) return
        try {
            val answers = JsonParser.parseString(body).asJsonObject.getAsJsonArray("answers") ?: return
            for (element in answers) {
                val answer = element.asJsonObject
                val id = answer.get("id")?.asString ?: continue
                poll.answers.firstOrNull { it.id == id }?.votes = answer.get("votes")?.asInt ?: continue
            }
        } catch (e: Exception) {
            return
        }
        RebindPollResult(poll).post()
    }
}
