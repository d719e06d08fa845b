/*
 * Converts a flat JSON object into UrlQueryArgs as two parallel arrays of names and values in the
 * object's entry order. Only pairs with a non-empty key and a non-empty primitive value are kept.
 * Non-objects, empty objects and objects with no usable pair give null.
 */
package ru.belrolia.reader4.util.parse

import android.text.TextUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import ru.belrolia.reader4.data.general.UrlQueryArgs

class UrlQueryArgsDeserializer : JsonDeserializer<UrlQueryArgs?> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): UrlQueryArgs? {
        if (!json.isJsonObject) {
            return null
        }
        val urlQueryObject = json.asJsonObject
        val set = urlQueryObject.entrySet()
        if (set.isEmpty()) {
            return null
        }
        val names: MutableList<String> = ArrayList()
        val values: MutableList<String> = ArrayList()
        for ((key, value) in set) {
            // Nested objects, arrays and JSON null are skipped. For example,
            // {"a":"1","b":{},"c":""} yields names [a] and values [1], and a number such as 5 is
            // kept as "5".
            if (TextUtils.isEmpty(key) || !value.isJsonPrimitive) {
                continue
            }
            val primitive = value.asString
            if (TextUtils.isEmpty(primitive)) {
                continue
            }
            names.add(key)
            values.add(primitive)
        }

        return if (names.isEmpty() || values.isEmpty() || names.size != values.size) null else UrlQueryArgs(names.toTypedArray(), values.toTypedArray())
    }
}
