/*
 * Builds a QuizQuestionItem from one entry of a quiz's "questions" array. A non-empty id is
 * required; text, type, completeAnswer, bgImageUrl and cover are optional, and each entry of
 * "answers" goes to AnswerItemParser, which drops the ones it rejects.
 */
package com

import android.text.TextUtils
import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.AnswerItem
import ru.belrolia.reader4.data.article.QuizQuestionItem

object QuizQuestionParser {
    @Synchronized
    fun parseQuestion(json: JsonObject): QuizQuestionItem? {
        val id = string(json, "id")
        if (TextUtils.isEmpty(id)) return null
        val answers = ArrayList<AnswerItem>()
        val answersElem = json.get("answers")
        if (answersElem != null && answersElem.isJsonArray) {
            for (answer in answersElem.asJsonArray) {
                if (answer.isJsonObject) {
                    AnswerItemParser.INSTANCE.parseAnswerItem(answer.asJsonObject)?.let { answers.add(it) }
                }
            }
        }
        val cover = json.get("cover")?.takeIf { it.isJsonObject }?.let { MediaParser.parseMedia(it.asJsonObject) }
        return QuizQuestionItem(id, string(json, "text"), string(json, "type"), answers,
            string(json, "completeAnswer"), string(json, "bgImageUrl"), cover)
    }

    private fun string(json: JsonObject, key: String): String? {
        val elem = json.get(key)
        return if (elem != null && elem.isJsonPrimitive) elem.asString else null
    }
}
