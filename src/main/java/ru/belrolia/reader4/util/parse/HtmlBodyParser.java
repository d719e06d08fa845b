/*
 * Wraps the html string of a body object into a BodyItem of type html tied to the given article
 * id.
 */
package ru.belrolia.reader4.util.parse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ru.belrolia.reader4.data.article.body.BodyItem;

public final class HtmlBodyParser {
    public static final HtmlBodyParser INSTANCE;

    static {
        INSTANCE = new HtmlBodyParser();
    }

    public final synchronized BodyItem parseHtml(JsonObject json, String pId) {
        // Only a missing html key is logged; a present but non-primitive value, such as an object,
        // returns null silently.
        if (json.has("html") != true) {
            BodyDeserializer.Companion.logError();
            return null;
        } else {
            JsonElement html_elem = json.get("html");
            if (html_elem.isJsonPrimitive() != true) {
                return null;
            }
            String html = html_elem.getAsString();
            BodyItem item = new BodyItem();
            item.setHtml(html);
            item.setArticleId(pId);
            item.setType("html");
            return item;
        }
    }
}
