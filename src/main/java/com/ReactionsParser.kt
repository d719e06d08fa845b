/*
 * Turns reaction JSON text into counts on a ReactionsBodyItem and rebuilds a filtered reactions
 * JSON string. Text enters through parseReactionsJson or parseStats, goes to parseReactionsObject
 * to find the "reactions" array, then to parseReactionsArray, which writes each entry's count. A
 * null result means the input had the wrong shape or no usable entry.
 */
package com

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.data.reaction.ReactionUnit

object ReactionsParser {

    /**
     * The caller supplies the item to fill. Malformed text or a non-object root gives null. Only
     * JsonSyntaxException is caught here, while parseStats catches any Throwable.
     */
    fun parseReactionsJson(jsonString: String, reactionsBodyItem: ReactionsBodyItem): String? {
        val parser = JsonParser()
        val rootElement: JsonElement

        try {
            rootElement = parser.parse(jsonString)
        } catch (e: JsonSyntaxException) {
            return null
        }

        if (!rootElement.isJsonObject) return null

        return parseReactionsObject(rootElement.asJsonObject, reactionsBodyItem)
    }

    private const val KEY_STATS = "stats"
    private const val KEY_REACTIONS = "reactions"
    private const val KEY_REACTION = "reaction"
    private const val KEY_COUNT = "count"

    /**
     * Reactions are read from a nested "stats" object into an item created here with empty id and
     * issuer. The item is returned only if at least one entry was kept. For example,
     * {"stats":{"reactions":[]}} returns null, and the filled item is dropped.
     */
    fun parseStats(jsonString: String): ReactionsBodyItem? {
        val parser = JsonParser()
        val rootElement: JsonElement

        // 1. Парсинг корневого JSON
        try {
            rootElement = parser.parse(jsonString)
        } catch (e: Throwable) {
            return null
        }

        if (!rootElement.isJsonObject) return null

        // 2. Извлечение поля "stats"
        if (!rootElement.asJsonObject.has(KEY_STATS)) return null
        val statsElement = rootElement.asJsonObject.get(KEY_STATS)

        // 3. Проверка на объект (stats)
        if (!statsElement.isJsonObject) return null

        // 4. Создание базового объекта для хранения статистики
        val reactionsBodyItem = createReactionsItem("", "", "")

        // 5. Обработка статистики и реакций
        return parseReactionsObject(statsElement.asJsonObject, reactionsBodyItem)?.let { reactionsBodyItem }
    }


    /**
     * A missing "reactions" key or a non-array value gives null without touching the item.
     */
    fun parseReactionsObject(json: JsonObject, reactionsBodyItem: ReactionsBodyItem): String? {
        if (!json.has(KEY_REACTIONS)) return null

        val reactionsArray = json.get(KEY_REACTIONS)
        if (!reactionsArray.isJsonArray) return null

        return parseReactionsArray(reactionsArray.asJsonArray, reactionsBodyItem)
    }

    /**
     * Skips entries that are not objects, lack "reaction", or have a non-string "reaction". A
     * missing or non-numeric "count" becomes 0, and a fraction is truncated by toInt. Kept entries
     * go into an array made lazily, so no usable entry yields null. For example,
     * [{"reaction":"a","count":3}, 7, {"count":2}] returns
     * {"reactions":[{"reaction":"a","count":3}]}.
     */
    fun parseReactionsArray(
        jsonArray: JsonArray,
        reactionsBodyItem: ReactionsBodyItem
    ): String? {

        var updatedReactionsArray: JsonArray? = null

        for (reactionElement in jsonArray) {
            if (!reactionElement.isJsonObject) continue

            val reactionObj = reactionElement.asJsonObject
            if (!reactionObj.has(KEY_REACTION)) continue

            val countElement = if (reactionObj.has(KEY_COUNT)) reactionObj.get(KEY_COUNT) else null
            val count = if (countElement != null && countElement.isJsonPrimitive && countElement.asJsonPrimitive.isNumber) {
                countElement.asJsonPrimitive.asNumber.toInt()
            } else 0

            val reactionElementValue = reactionObj.get(KEY_REACTION)
            if (!reactionElementValue.isJsonPrimitive || !reactionElementValue.asJsonPrimitive.isString) continue

            val reactionStr = reactionElementValue.asJsonPrimitive.asString
            // The count is set on the unit of that reaction, so a repeated reaction keeps its last count.
            setReactionNumber(reactionStr, count, reactionsBodyItem)

            (updatedReactionsArray ?: JsonArray().also { updatedReactionsArray = it }).add(reactionObj)
        }

        return updatedReactionsArray?.let {
            JsonObject().apply { add(KEY_REACTIONS, it) }.toString()
        }
    }

    fun createReactionsItem(
        pId: String,
        pIssuer: String,
        supportType: String?
    ): ReactionsBodyItem {
        // reactionUnits must be a mutable ArrayList or the casts below throw. Six units are
        // appended in this order, each starting at number 0 and off.
        val reactionsBodyItem = ReactionsBodyItem(pId, pIssuer, supportType)

        (reactionsBodyItem.reactionUnits as ArrayList<ReactionUnit>).add(ReactionUnit(type = 5, number = 0, isOn = false))
        (reactionsBodyItem.reactionUnits as ArrayList<ReactionUnit>).add(ReactionUnit(type = 10, number = 0, isOn = false))
        (reactionsBodyItem.reactionUnits as ArrayList<ReactionUnit>).add(ReactionUnit(type = 20, number = 0, isOn = false))
        (reactionsBodyItem.reactionUnits as ArrayList<ReactionUnit>).add(ReactionUnit(type = 30, number = 0, isOn = false))
        (reactionsBodyItem.reactionUnits as ArrayList<ReactionUnit>).add(ReactionUnit(type = 40, number = 0, isOn = false))
        (reactionsBodyItem.reactionUnits as ArrayList<ReactionUnit>).add(ReactionUnit(type = 50, number = 0, isOn = false))

        return reactionsBodyItem
    }
}
