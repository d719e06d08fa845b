/*
 * Parses a page of comments into a CommentsResponse holding the next-page arguments, a
 * commenting-open flag and the comments from messages. The flag comes from meta: an expiry time in
 * Unix seconds when present, otherwise an explicit isCommentingEnabled boolean, and without meta
 * commenting stays closed. Each message object is deserialized through Gson's context and given
 * default reactions tied to its id.
 */
package ru.belrolia.reader4.util.parse

import com.ReactionsParser
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.data.comment.CommentsResponse
import ru.belrolia.reader4.data.comment.NextPageComment
import java.lang.reflect.Type

class CommentsResponseDeserializer : JsonDeserializer<CommentsResponse> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CommentsResponse? {
        val jsonObject = json.asJsonObject

        var nextPageComment: NextPageComment?
        var commentingOpen = false

        // A non-object value counts the same as a missing key: there is no next page.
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

        if (jsonObject.has("meta")) {
            val value = jsonObject.get("meta")
            if (value.isJsonObject) {
                var valueObject = value.asJsonObject
                // The expiry wins whenever its key exists, even if it is not a primitive. For
                // example, meta with commentingExpiresAt 500 and isCommentingEnabled true, with
                // the clock at 900, gives -400 and closed commenting, because the else branch is
                // never reached.
                if (valueObject.has("commentingExpiresAt")) {
                    val valueTime = valueObject.get("commentingExpiresAt")
                    if (valueTime.isJsonPrimitive) {
                        val currentTimeStamp = System.currentTimeMillis() / 1000
                        // A non-numeric string makes asLong throw, and the exception escapes
                        // deserialize.
                        if (valueTime.asLong - currentTimeStamp > 0) {
                            commentingOpen = true
                        }
                    }
                } else if (valueObject.has("isCommentingEnabled")) {
                    val valueTime = valueObject.get("isCommentingEnabled")
                    if (valueTime.isJsonPrimitive) {
                        commentingOpen = valueTime.asBoolean
                    }
                }

            }
        }

        val commentsResponse = CommentsResponse(nextPageComment, commentingOpen)

        if (jsonObject.has("messages")) {
            val value = jsonObject.get("messages")
            if (value.isJsonArray) {
                val valueArray = value.asJsonArray
                // Entries that are not objects are skipped, so the list may be shorter than the
                // array.
                for (valueItem in valueArray) {
                    if (valueItem.isJsonObject) {
                        val commentModel = context.deserialize<Comment>(valueItem, Comment::class.java)
                        if (commentModel.reactions == null) {
                            commentModel.reactions = ReactionsParser.createReactionsItem("", "", "")
                        }
                        // This is set after any default is assigned, so every comment's reactions,
                        // new or parsed, carry the comment id.
                        commentModel.reactions?.articleId = commentModel.id
                        commentsResponse.comments.add(commentModel)
                    }
                }
            }
        }

        return commentsResponse
    }
}
