/*
 * Builds a CommentsOldResponse from an "isCommentingOpen" flag and a "comments" array, and
 * deserializes each object in the array into a Comment through Gson's context. The flag is read
 * straight from the boolean field and defaults to false when it is missing or not a primitive.
 * Comments keep their array order.
 */
package ru.belrolia.reader4.util.parse;

import kotlin.jvm.internal.Intrinsics;
import com.ReactionsParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Iterator;

import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.data.comment.CommentsOldResponse;

public final class CommentsOldResponseDeserializer implements JsonDeserializer<CommentsOldResponse> {
    @Override
    public CommentsOldResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Comment comment;
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
        Intrinsics.checkNotNullParameter(context, "context");
        // The top level must be an object; getAsJsonObject throws otherwise.
        JsonObject jsonObject = json.getAsJsonObject();

        boolean isCommentingOpen = false;
        if (jsonObject.has("isCommentingOpen")) {
            JsonElement ico = jsonObject.get("isCommentingOpen");
            if (ico.isJsonPrimitive()) {
                // A string primitive is parsed as text, so "true" counts as open and any other
                // text as closed.
                isCommentingOpen = ico.getAsBoolean();
            }
        }
        // The flag goes into the constructor, so it is read before the response object exists.
        CommentsOldResponse response = new CommentsOldResponse(isCommentingOpen);
        if (jsonObject.has("comments")) {
            JsonElement commentsJS = jsonObject.get("comments");
            if (commentsJS.isJsonArray()) {
                JsonArray commentsObjects = commentsJS.getAsJsonArray();
                Iterator<JsonElement> elementIterator = commentsObjects.iterator();
                Intrinsics.checkNotNullExpressionValue(elementIterator, "iterator(...)");
                while (elementIterator.hasNext()) {
                    Object next = elementIterator.next();
                    Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                    JsonElement cmntElement = (JsonElement) next;
                    // Array entries that are not objects, such as null or numbers, are skipped
                    // without a placeholder.
                    if (cmntElement.isJsonObject()) {
                        comment = (Comment) context.deserialize(cmntElement, Comment.class);
                        if (comment.getReactions() == null) {
                            // A comment without reactions gets the result of parsing three empty
                            // strings; the check below still guards the case where that result is
                            // null.
                            comment.setReactions(ReactionsParser.INSTANCE.parseReactions("", "", ""));
                        }
                        if (comment.getReactions() != null) {
                            // Ties the reactions to the comment's own id rather than to an article
                            // id.
                            comment.getReactions().setArticleId(comment.getId());
                        }
                        response.getComments().add(comment);
                    }
                }
            }
        }
        return response;
    }
}
