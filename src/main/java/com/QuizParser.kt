/*
 * Builds a Quiz from the quiz object inside a JSON object, returning null whenever a required part
 * is missing or malformed. A non-empty id and at least one valid question are required, while
 * title, cover media and results are optional. Questions go to QuizQuestionParser and the cover to
 * MediaParser, and entries they reject are dropped.
 */
package com

import android.text.TextUtils

import com.google.gson.JsonObject

import ru.belrolia.riadata.core.model.Media
import ru.belrolia.reader4.data.article.Quiz
import ru.belrolia.reader4.data.article.QuizQuestionItem

object QuizParser {
    /**
     * Synchronized on the QuizParser object, so only one thread parses a quiz at a time.
     */
    @Synchronized
    fun parseQuiz(jsonObject: JsonObject): Quiz? {
        if (!jsonObject.has("quiz")) {
            return null
        }
        val quizElemJson = jsonObject["quiz"]

        if (!quizElemJson.isJsonObject) {
            return null
        }

        val quizObjJson = quizElemJson.asJsonObject

        if (!quizObjJson.has("id")) {
            return null
        }

        val elemId = quizObjJson["id"]
        if (!elemId.isJsonPrimitive) {
            return null
        }

        // A numeric id such as 42 is read as the string "42"; an empty id rejects the whole quiz.
        val id = elemId.asJsonPrimitive.asString
        if (TextUtils.isEmpty(id)) {
            return null
        }

        val title = if (quizObjJson.has("title") && quizObjJson["title"].isJsonPrimitive) quizObjJson["title"].asJsonPrimitive.asString else null
        // A cover that is absent or not an object yields null media without rejecting the quiz.
        val coverElem = if (quizObjJson.has("cover")) quizObjJson["cover"] else null

        val media: Media? = if (coverElem != null && coverElem.isJsonObject)
            MediaParser.parseMedia(coverElem.asJsonObject)
        else null

        val questions = ArrayList<QuizQuestionItem>()

        if (!quizObjJson.has("questions")) {
            return null
        }

        val questionArrayJson = quizObjJson["questions"]
        if (!questionArrayJson.isJsonArray) {
            return null
        }

        val questionsArr = questionArrayJson.asJsonArray
        val questionsArrSize = questionsArr.size()

        for (i in 0 until questionsArrSize) {
            val el = questionsArr[i]
            // Non-object entries and questions the question parser returns null for are skipped,
            // so three entries with one invalid give two questions.
            if (el.isJsonObject) {
                val question = QuizQuestionParser.parseQuestion(el.asJsonObject)
                question?.let(questions::add)
            }
        }

        if (questions.isEmpty()) {
            return null
        }

        // Stays null rather than empty unless a non-empty result string is found, so Quiz gets
        // null when results are missing or all blank.
        var results : ArrayList<String>? = null

        if (quizObjJson.has("results")) {
            val resultsElem = quizObjJson["results"]
            if (resultsElem.isJsonArray) {
                val resultsArr = resultsElem.asJsonArray
                val resultsArrSize = resultsArr.size()

                for (i in 0 until resultsArrSize) {
                    val el = resultsArr[i]
                    if (el.isJsonPrimitive) {
                        val result = el.asJsonPrimitive.asString
                        if (!TextUtils.isEmpty(result)) {
                            if (results == null) {
                                results = ArrayList()
                            }
                            results.add(result)
                        }
                    }
                }
            }
        }

        return Quiz(id, title, media, questions, results)
    }
}
