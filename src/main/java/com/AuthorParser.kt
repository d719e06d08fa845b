/*
 * Builds an Author from a JSON object. It requires a non-empty primitive displayName, treats
 * position and avatar as optional, and hands the avatar object to MediaParser.
 */
package com

import android.text.TextUtils
import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.Author
import ru.belrolia.riadata.core.model.Media

object AuthorParser
{
    // Returns null when displayName is missing, not a primitive or empty. A position that is
    // absent, non-primitive or empty becomes null, and an avatar that is not an object is ignored.
    @Synchronized
    fun parseAuthor(json: JsonObject): Author?
    {
        // Проверяем, что имя автора имеется.
        if (!json.has("displayName"))
        {
            return null
        }

        var displayName: String?
        var position: String? = null
        var avatar: Media? = null

        val jsonDisplayName = json.get("displayName")
        if (false == jsonDisplayName.isJsonPrimitive)
        {
            return null
        }

        displayName = jsonDisplayName.asJsonPrimitive.asString
        if (TextUtils.isEmpty(displayName))
        {
            return null
        }

        // Получим информацию по позиции.
        if (json.has("position"))
        {
            val jsonPosition = json.get("position")
            if (jsonPosition.isJsonPrimitive)
            {
                // Numeric or boolean primitives are accepted too, since asString returns their
                // text form.
                val checkedPosition = jsonPosition.asJsonPrimitive.asString
                if (!TextUtils.isEmpty(checkedPosition))
                {
                    position = checkedPosition
                }
            }
        }

        // Проверяем наличие аватара.
        if (json.has("avatar"))
        {
            val avatarElement = json.get("avatar")
            if (avatarElement.isJsonObject)
            {
                avatar = MediaParser.parseMedia(avatarElement.asJsonObject)
            }
        }

        return Author(displayName, position, avatar)
    }
}
