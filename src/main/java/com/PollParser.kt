/*
 * Turns the "poll" object of an article's JSON into a Poll, or null when anything required is
 * missing or malformed. Id, title and issuer must be JSON primitives with non-empty string values,
 * and the two image URLs are optional. Each answer object is handed to AnswerPollParser with the
 * issuer and poll id, and a poll with no parsed answers is rejected.
 */
package com

import android.text.TextUtils

import com.google.gson.JsonObject

import java.util.ArrayList

import ru.belrolia.reader4.data.article.body.AnswerPoll
import ru.belrolia.reader4.data.article.body.Poll

/**
 * Пример структуры опроса:
 *
 *     id: String
 *     issuer: String (URI)
 *     coverUrl: String?
 *     backgroundImageUrl: String?
 *     title: String
 *     answers: [...]
 */

object PollParser {

    /**
     * Marked synchronized, so concurrent calls run one at a time on the PollParser object's lock.
     */
    @Synchronized
    fun parsePoll(json: JsonObject, articleId: String): Poll? {
        // {
        //     id: String,
        //     issuer: String (URI),
        //     coverUrl: String?,
        //     backgroundImageUrl: String?,
        //     title: String,
        //     answers: [...]
        // }

        if (!json.has("poll")) return null
        val pollElement = json.get("poll")

        // A JSON null, array or primitive under "poll" yields null.
        if (!pollElement.isJsonObject) return null
        val pollJsonObject = pollElement.asJsonObject

        // проверяем, ёсли ли нужные тэги
        if (!pollJsonObject.has("id")) return null
        if (!pollJsonObject.has("answers")) return null

        val idTagElement = pollJsonObject.get("id")
        if (!idTagElement.isJsonPrimitive) return null

        // asString also accepts numbers, so an id of 42 becomes "42"; TextUtils.isEmpty then
        // rejects only an empty string.
        val id = idTagElement.asJsonPrimitive.asString
        if (TextUtils.isEmpty(id)) return null

        // проверяем, ёсли ли нужные тэги
        if (!pollJsonObject.has("title")) return null

        val titleTagElement = pollJsonObject.get("title")
        if (!titleTagElement.isJsonPrimitive) return null

        val title = titleTagElement.asJsonPrimitive.asString
        if (TextUtils.isEmpty(title)) return null

        if (!pollJsonObject.has("issuer")) return null

        val issuerElement = pollJsonObject.get("issuer")
        if (!issuerElement.isJsonPrimitive) return null

        val pollSource = issuerElement.asJsonPrimitive.asString
        if (TextUtils.isEmpty(pollSource)) return null

        var backgroundImageUrl: com.google.gson.JsonElement? = null
        if (pollJsonObject.has("backgroundImageUrl")) {
            backgroundImageUrl = pollJsonObject.get("backgroundImageUrl")
        }

        var backgroundImageUrlString: String? = null

        // Missing, JSON null or non-primitive values leave the URL null rather than failing the
        // parse; coverUrl below follows the same rule.
        if (backgroundImageUrl != null && backgroundImageUrl.isJsonPrimitive) {
            backgroundImageUrlString = backgroundImageUrl.asJsonPrimitive.asString
        }

        var coverUrl: com.google.gson.JsonElement? = null
        if (pollJsonObject.has("coverUrl")) {
            coverUrl = pollJsonObject.get("coverUrl")
        }

        var coverUrlString: String? = null

        if (coverUrl != null && coverUrl.isJsonPrimitive) {
            coverUrlString = coverUrl.asJsonPrimitive.asString
        }

        var answerPolls = ArrayList<AnswerPoll>()
        if (!pollJsonObject.has("answers")) {
            return null
        }
        val answers = pollJsonObject.get("answers")

        if (!answers.isJsonArray) return null
        val answersJsonArray = answers.asJsonArray

        val answersJsonArraySize = answersJsonArray.size()
        for (j in 0 until answersJsonArraySize) {
            val answer = answersJsonArray[j]
            // Non-object entries and answers the answer parser returns null for are skipped; e.g.
            // [valid object, "x", invalid object] yields a one-answer poll.
            if (!answer.isJsonObject) continue
            val answerPoll = AnswerPollParser.INSTANCE.parseAnswerPoll(
                answer.asJsonObject,
                pollSource,
                id
            )
            if (answerPoll != null) {
                answerPolls.add(answerPoll)
            }
        }

        if (answerPolls.isEmpty()) return null

        // The constructor takes coverUrl before backgroundImageUrl, the reverse of the order they
        // are read above.
        return Poll(
            id,
            title,
            articleId,
            pollSource,
            answerPolls,
            coverUrlString,
            backgroundImageUrlString
        )
    }
}
