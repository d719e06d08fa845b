/*
 * Reads the "lead" body element ({"type":"lead","lead":"text"}) into a LeadBodyItem. Null when the
 * text is missing, not a primitive or empty.
 */
package com

import android.text.TextUtils
import com.google.gson.JsonObject
import ru.belrolia.reader4.data.article.body.LeadBodyItem

object LeadBodyParser {
    @Synchronized
    fun parseLead(json: JsonObject): LeadBodyItem? {
        val lead = json.get("lead")
        if (lead == null || !lead.isJsonPrimitive) return null
        val text = lead.asString
        if (TextUtils.isEmpty(text)) return null
        return LeadBodyItem(text)
    }
}
