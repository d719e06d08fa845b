/*
 * Parses the older comments format into a CommentsOldResponse. Here commenting-open comes straight
 * from the top-level isCommentingOpen flag, and there is no next-page data. Each object in
 * comments becomes a Comment through Gson's context, and other entries are skipped.
 */
package ru.belrolia.reader4.util.parse

import com.ReactionsParser
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.data.comment.CommentsOldResponse
import java.lang.reflect.Type

class CommentsOldResponseDeserializer : JsonDeserializer<CommentsOldResponse> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CommentsOldResponse? {
        val jsonObject = json.asJsonObject

        var commentingOpen = false
        if (jsonObject.has("isCommentingOpen")) {
            val value = jsonObject.get("isCommentingOpen")
            if (value.isJsonPrimitive) {
                // A missing or non-primitive flag leaves commenting closed.
                commentingOpen = value.asBoolean
            }
        }

        val commentsResponse = CommentsOldResponse(commentingOpen)

        if (jsonObject.has("comments")) {
            val value = jsonObject.get("comments")
            if (value.isJsonArray) {
                val valueArray = value.asJsonArray
                for (valueItem in valueArray) {
                    if (valueItem.isJsonObject) {
                        val commentModel = context.deserialize<Comment>(valueItem, Comment::class.java)
                        // Comments without reactions get a default item. Every comment's reactions
                        // then get the comment id in articleId.
                        if (commentModel.reactions == null) {
                            commentModel.reactions = ReactionsParser.createReactionsItem("", "", "")
                        }
                        commentModel.reactions?.articleId = commentModel.id
                        commentsResponse.comments.add(commentModel)
                    }
                }
            }
        }

        return commentsResponse
    }
}
