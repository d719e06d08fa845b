/*
 * Gson hook for a reactions array: it builds an empty ReactionsBodyItem from three empty strings,
 * passes it with the array to ReactionsParser.parseReactionsArray, and returns that same item.
 */
package ru.belrolia.reader4.util.parse;

import com.ReactionsParser;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import ru.belrolia.reader4.data.article.body.ReactionsBodyItem;

public final class CommentsReactionsDeserializer implements JsonDeserializer<ReactionsBodyItem> {
    @Override
    public ReactionsBodyItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        ReactionsBodyItem item = ReactionsParser.INSTANCE.createReactionsItem("", "", "");
        // getAsJsonArray throws if the element is not a JSON array.
        ReactionsParser.INSTANCE.parseReactionsArray(json.getAsJsonArray(), item);
        return item;
    }
}
