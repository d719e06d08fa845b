/*
 * Turns a body JSON object into a DateTimeBodyItem from the unix field of its modificationDateTime
 * or publicationDateTime object, tagging the item with a numeric kind. One shared instance serves
 * all callers, and its synchronized method runs one call at a time.
 */
package ru.belrolia.reader4.util.parse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ru.belrolia.reader4.data.article.body.DateTimeBodyItem;

public final class DateTimeBodyParser {
    public static final DateTimeBodyParser INSTANCE;

    static {
        INSTANCE = new DateTimeBodyParser();
    }

    // The item type is 310 for a modification date and 320 for a publication date
    public final synchronized DateTimeBodyItem parseDateTime(JsonObject json) {
        JsonElement elem;
        JsonObject dt_obj;
        long unix_dt;
        // modificationDateTime is checked first, so an object with both dates yields only the
        // modification item, type 310.
        if (json.has("modificationDateTime")) {
            elem = json.get("modificationDateTime");
            if (elem.isJsonObject()) {
                dt_obj = elem.getAsJsonObject();
                // A date object without unix returns null quietly, whereas a non-object date or a
                // missing date key logs an error first.
                if (dt_obj.has("unix") != true) {
                    return null;
                } else {
                    JsonElement unix_elem = dt_obj.get("unix");
                    // getAsLong throws if unix is not numeric.
                    unix_dt = unix_elem.getAsLong();
                    return new DateTimeBodyItem(unix_dt, 310);
                }
            } else {
                BodyDeserializer.Companion.logError();
                return null;
            }
        } else if (json.has("publicationDateTime") == true) {
            elem = json.get("publicationDateTime");
            if (elem.isJsonObject()) {
                dt_obj = elem.getAsJsonObject();
                if (dt_obj.has("unix") != true) {
                    return null;
                } else {
                    JsonElement unix_elem = dt_obj.get("unix");
                    unix_dt = unix_elem.getAsLong();
                    return new DateTimeBodyItem(unix_dt, 320);
                }
            } else {
                BodyDeserializer.Companion.logError();
                return null;
            }
        } else {
            BodyDeserializer.Companion.logError();
            return null;
        }
    }
}
