/*
 * Turns a single-comment response into a CommentSingleResponse holding paging arguments, a
 * commenting-open flag and at most one comment. The paging arguments and the comment are
 * deserialized through Gson's context. Whether commenting is open is decided only from
 * meta.commentingExpiresAt compared with the current time. The comment gets default reactions when
 * it has none, and those reactions take the comment's id.
 */
package ru.belrolia.reader4.util.parse;

import kotlin.jvm.internal.Intrinsics;
import com.ReactionsParser;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.data.comment.CommentSingleResponse;
import ru.belrolia.reader4.data.comment.NextPageComment;

public final class CommentSingleResponseDeserializer implements JsonDeserializer<CommentSingleResponse> {
    @Override
    public CommentSingleResponse deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) {
        Comment comment;
        Intrinsics.checkNotNullParameter(jsonElement, "json");
        Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
        Intrinsics.checkNotNullParameter(context, "context");

        JsonObject jsonObject = jsonElement.getAsJsonObject();

        // Stays null when "nextUrlQueryArgs" is missing or is not an object.
        NextPageComment nextPageComments = null;
        if (jsonObject.has("nextUrlQueryArgs")) {
            JsonElement npc = jsonObject.get("nextUrlQueryArgs");
            if (npc.isJsonObject()) {
                nextPageComments = (NextPageComment) context.deserialize(npc, NextPageComment.class);
            }
        }
        if (jsonObject.has("isCommentingOpen")) {
            JsonElement ico = jsonObject.get("isCommentingOpen");
            if (ico.isJsonPrimitive()) {
                // Read but not used for a single comment
                ico.getAsBoolean();
            }
        }
        boolean commentingOpen = false;
        if (jsonObject.has("meta")) {
            JsonElement meta = jsonObject.get("meta");
            if (meta.isJsonObject()) {
                JsonObject metaObj = meta.getAsJsonObject();
                if (metaObj.has("commentingExpiresAt")) {
                    JsonElement ico = metaObj.get("commentingExpiresAt");
                    if (ico.isJsonPrimitive()) {
                        // Both values are in whole seconds, with the current time rounded down: an
                        // expiry of 1000 and a clock of 999.9 s give 1000 - 999 = 1, so commenting
                        // is open. An expiry equal to the current second counts as closed. A
                        // non-numeric string makes getAsLong throw.
                        long currentTimeSeconds = System.currentTimeMillis() / 1000;
                        long timeEnd = ico.getAsLong();
                        if (timeEnd - currentTimeSeconds > 0) {
                            commentingOpen = true;
                        }
                    }
                }
            }
        }
        CommentSingleResponse response = new CommentSingleResponse(nextPageComments, commentingOpen);
        if (jsonObject.has("message")) {
            JsonElement cmntElement = jsonObject.get("message");
            if (cmntElement.isJsonObject()) {
                comment = (Comment) context.deserialize(cmntElement, Comment.class);
                if (comment.getReactions() == null) {
                    // The replacement comes from parsing three empty strings. The null check below
                    // still guards the case where that parser returns null.
                    comment.setReactions(ReactionsParser.INSTANCE.parseReactions("", "", ""));
                }
                if (comment.getReactions() != null) {
                    // The reactions' article id is set to the comment's own id, not to an article
                    // id.
                    comment.getReactions().setArticleId(comment.getId());
                }
                // Only a "message" that is an object adds a comment; otherwise the list stays
                // empty.
                response.getComments().add(comment);
            }
        }

        return response;
    }
}
