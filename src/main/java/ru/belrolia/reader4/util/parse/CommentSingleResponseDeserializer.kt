/*
 * Parses a response carrying a single comment into a CommentSingleResponse with the next-page
 * arguments and a commenting-open flag. The flag is true only when meta.commentingExpiresAt, in
 * Unix seconds, is still in the future. The comment under message gets default reactions if it has
 * none, and its id is copied into them.
 */
package ru.belrolia.reader4.util.parse

import com.ReactionsParser
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.data.comment.CommentSingleResponse
import ru.belrolia.reader4.data.comment.NextPageComment
import java.lang.reflect.Type

class CommentSingleResponseDeserializer : JsonDeserializer<CommentSingleResponse> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CommentSingleResponse? {
        val jsonObject = json.asJsonObject

        var nextPageComment: NextPageComment?
        var commentingOpen = false

        // Anything other than an object under nextUrlQueryArgs means there is no next page.
        if (jsonObject.has("nextUrlQueryArgs")) {
            val value = jsonObject.get("nextUrlQueryArgs")
            nextPageComment = if (value.isJsonObject) {
                context.deserialize<NextPageComment>(value, NextPageComment::class.java)
            } else {
                null
            }
        } else {
            nextPageComment = null
        }

        // The flag is read but does not affect the result; only "meta" decides it
        if (jsonObject.has("isCommentingOpen")) {
            val value = jsonObject.get("isCommentingOpen")
            if (value.isJsonPrimitive) {
                value.asBoolean
            }
        }

        if (jsonObject.has("meta") &&
            jsonObject.get("meta").isJsonObject) {

            val metaObject = jsonObject.getAsJsonObject("meta")
            // get returns null when the key is absent, hence the null check below. A non-numeric
            // string here makes asLong throw out of deserialize.
            val value = metaObject.get("commentingExpiresAt")

            if (value != null && value.isJsonPrimitive) {
                val currentTimeStamp = System.currentTimeMillis() / 1000
                // For example, an expiry of 1000 with the clock at 900 gives 100 and opens
                // commenting, while 1000 at 1000 gives 0 and keeps it closed.
                if (value.asLong - currentTimeStamp > 0) {
                    commentingOpen = true
                }
            }
        }

        val commentsResponse = CommentSingleResponse(nextPageComment, commentingOpen)

        if (jsonObject.has("message")) {
            val value = jsonObject.get("message")
            if (value.isJsonObject) {
                val commentModel = context.deserialize<Comment>(value, Comment::class.java)
                if (commentModel.reactions == null) {
                    commentModel.reactions = ReactionsParser.createReactionsItem("", "", "")
                }
                // The comment id is copied into articleId so the reactions carry the id of their
                // comment. The list ends up with at most one comment.
                commentModel.reactions?.articleId = commentModel.id
                commentsResponse.comments.add(commentModel)
            }
        }

        return commentsResponse
    }
}
