/*
 * Extracts an article's timestamp from a Gson body item as a DateTimeBodyItem. A modification
 * time, when its key exists, wins over the publication time, and each result carries its own kind
 * code, 310 or 320. Malformed entries are reported through BodyItemDeserializer and yield null.
 */
package com

import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.body.DateTimeBodyItem
import ru.belrolia.reader4.util.parse.BodyItemDeserializer

internal object JsonDateTimeParser
{
    // Synchronized on the object, so concurrent parses run one at a time.
    @Synchronized
    fun parseDateTime(json: JsonObject) : DateTimeBodyItem?
    {
        val valueDateTime: Long
        val valueDateTimeModification: Long
        val entryDateTimeObj: JsonObject
        val entryDateTimeModificationObj: JsonObject

        if (json.has("modificationDateTime"))
        {
            if (!json["modificationDateTime"].isJsonObject)
            {
                BodyItemDeserializer.reportInvalidDate()
                return null
            }
            entryDateTimeModificationObj = json["modificationDateTime"].asJsonObject
            // A modification object lacking unix returns null without a report and without falling
            // back to the publication time.
            if (!entryDateTimeModificationObj.has("unix"))
            {
                return null
            }
            valueDateTimeModification = entryDateTimeModificationObj["unix"].asLong
            return DateTimeBodyItem(valueDateTimeModification, 310)
        }

        if (!json.has("publicationDateTime"))
        {
            BodyItemDeserializer.reportInvalidDate()
            return null
        }
        if (!json["publicationDateTime"].isJsonObject)
        {
            BodyItemDeserializer.reportInvalidDate()
            return null
        }
        entryDateTimeObj = json["publicationDateTime"].asJsonObject
        if (!entryDateTimeObj.has("unix"))
        {
            return null
        }
        valueDateTime = entryDateTimeObj["unix"].asLong
        return DateTimeBodyItem(valueDateTime, 320)
    }
}
