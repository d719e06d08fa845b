/*
 * Keeps an in-memory cache of comment pages per article and turns it into display lists.
 * fetchComments loads a page over HTTP, merges follow-up pages into the cached response and stores
 * it, while getComments3 only reads the cache. Chat events parsed by handleChatEvent are applied
 * to the same cached responses through upsertChatComment, deleteComment and updateReactions.
 * buildCommentList overlays the reaction each user picked, taken from the local reactions
 * database, and sorts the comments. fetchOldComments is separate: it does a one-off rating-sorted
 * request and never touches the cache.
 */
package com

import android.text.TextUtils
import com.google.gson.GsonBuilder
import java.net.HttpURLConnection
import ru.belrolia.reader4.ApiEngineHelper
import com.HandshakeManager
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.data.comment.ChatComment
import ru.belrolia.reader4.data.comment.ChatCommentEmotion
import ru.belrolia.reader4.data.comment.ChatUserNotification
import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.data.comment.CommentState
import ru.belrolia.reader4.data.comment.CommentsOldResponse
import ru.belrolia.reader4.data.comment.CommentsResponse
import ru.belrolia.reader4.data.comment.CommentsResult
import ru.belrolia.reader4.data.comment.IComment
import ru.belrolia.reader4.data.comment.NextPageComment
import ru.belrolia.reader4.data.comment.User
import ru.belrolia.reader4.data.reaction.ReactionUnit
import ru.belrolia.reader4.data.reaction.ReactionsDatabase
import ru.belrolia.reader4.util.network.NetworkWrapper
import ru.belrolia.reader4.util.network.WebUtil
import ru.belrolia.reader4.util.parse.CommentsOldResponseDeserializer
import ru.belrolia.reader4.util.parse.CommentsReactionsDeserializer
import ru.belrolia.reader4.util.parse.CommentsResponseDeserializer

class CommentsCache {

    companion object {

        /**
         * Cached responses keyed by article id. LinkedHashMap is not thread-safe, so every read
         * and write in this object goes through synchronized(lock).
         */
        val commentsByArticle: MutableMap<String, CommentsResponse> = LinkedHashMap()

        /**
         * Reads the cache only and never touches the network. An article with nothing cached, or
         * with no comments, yields an empty list. The list is built after the lock is released,
         * and buildCommentList sorts and edits the cached response in place.
         */
        @JvmStatic
        @Synchronized
        fun getComments3(issuer: String, articleId: String): ArrayList<IComment> {
            val allComments = synchronized(lock) { commentsByArticle[articleId] }
            return buildCommentList(issuer, articleId, allComments)
        }

        /**
         * Every early exit returns the cached list with commenting marked open. These exits are a
         * missing or failing source URL, a null prepared URL, a non-200 reply, a null parse and a
         * parse exception. Only a parsed response replaces the cache, and it also supplies the
         * commenting flag. With a NextPageComment holding both after_datetime and after_id, the
         * request gets four parameters and the reply is merged into the cached page; otherwise it
         * replaces that page.
         */
        @JvmStatic
        @Synchronized
        fun fetchComments(
            issuer: String,
            articleId: String,
            comment: NextPageComment?
        ): CommentsResult {
            val oldComments = synchronized(lock) { commentsByArticle[articleId] }
            val list = buildCommentList(issuer, articleId, oldComments)
            var result: CommentsResult = CommentsResult(true, list)
            val url = try {
                val hostSource = HandshakeManager.getSourceUrl(350)
                if (hostSource != null) hostSource + "/messages" else return result
            } catch (e: Exception) {
                return CommentsResult(true, list)
            }
            // Two base parameters, issuer and article_id, or four when both cursor fields of the
            // next-page marker are non-empty. One empty field keeps args at 2, so that request is
            // treated as a first page.
            var args = 2
            if (comment != null && !TextUtils.isEmpty(
                    comment.after_datetime
                ) && !TextUtils.isEmpty(comment.after_id)
            ) {
                args = 4
            }
            val param_keys = arrayOfNulls<String>(args)
            val param_values = arrayOfNulls<String>(args)
            param_keys[0] = "issuer"
            param_values[0] = issuer
            param_keys[1] = "article_id"
            param_values[1] = articleId
            if (args > 2) {
                param_keys[2] = "after_datetime"
                // The non-null assertion is sound because args only becomes 4 inside the branch
                // that checked comment.
                param_values[2] = comment!!.after_datetime
                param_keys[3] = "after_id"
                param_values[3] = comment.after_id
            }
            val ua =
                WebUtil.getCheckedUserAgentValue(
                    ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())
                )
            val prepared_url =
                ApiEngineHelper.getInstance().getPreparedUrl(url, param_keys, param_values)
                    ?: return CommentsResult(true, list)
            val resp = NetworkWrapper.getArticlesResult(prepared_url, ua)
            if (resp.responseCode == HttpURLConnection.HTTP_OK) {
                try {
                    // Custom deserializers are registered for the response and for each comment's
                    // reactions, so parsing depends on those adapters and not on Gson's
                    // reflection.
                    val gson = GsonBuilder()
                        .registerTypeAdapter(
                            CommentsResponse::class.java,
                            CommentsResponseDeserializer()
                        )
                        .registerTypeAdapter(
                            ReactionsBodyItem::class.java,
                            CommentsReactionsDeserializer()
                        )
                        .create()

                    // Gson returns null for an empty body, which is why the next line checks for
                    // null before the cache is touched.
                    val newComments =
                        gson.fromJson(resp.result, CommentsResponse::class.java)
                    if (newComments != null) {
                        // A follow-up page is merged into the cached one
                        val resultComments =
                            if (args > 2) mergeResponses(
                                oldComments,
                                newComments
                            ) else newComments
                        result = CommentsResult(
                            resultComments!!.isCommentingOpen(),
                            buildCommentList(issuer, articleId, resultComments)
                        )
                        // The cache is written only after the result list is built, under the
                        // shared lock.
                        synchronized(lock) {
                            commentsByArticle[articleId] = resultComments
                        }
                    }
                } catch (e: Exception) {
                    "getComments url == ${prepared_url}"
                }
            }
            return result
        }

        /**
         * Returns the added response, with its comment list extended in place; the main response
         * is never returned once both exist. Comments of main whose id is absent from added are
         * appended, so added wins on duplicate ids. For example, main [a,b] and added [b,c] become
         * [b,c,a]; buildCommentList later sorts them. The id index is keyed exactly, so ids that
         * differ only in case are both kept.
         */
        private fun mergeResponses(
            main: CommentsResponse?,
            added: CommentsResponse?
        ): CommentsResponse? {
            if (main == null && added == null) return null
            if (main == null) return added
            if (added == null) return main
            val mergedComments = added.comments
            val mergedIds = LinkedHashMap<String, Comment>()
            for (commentItem in mergedComments) {
                mergedIds[commentItem.id] = commentItem
            }
            for (comment in main.comments) {
                val item: Comment? = mergedIds[comment.id]
                if (item == null) mergedComments.add(comment)
            }
            return added
        }

        /**
         * Matches a cached comment by id ignoring case, or, since && binds tighter than ||, a
         * cached item with the placeholder id whose body contains the new body. The first match is
         * overwritten; with no match the comment is appended. Every path that returns gives true.
         */
        @JvmStatic
        @Synchronized
        fun upsertChatComment(issuer: String, chatComment: ChatComment, comment: Comment): Boolean {
            var replaced = false
            synchronized(lock) {
                val allComments = commentsByArticle[chatComment.articleId]
                if (allComments != null) {
                    for (i in 0 until allComments.comments.size) {
                        val item = allComments.comments[i]
                        // Comments with the placeholder id "12345" are matched by their body
                        if (item.id.equals(comment.id, ignoreCase = true) || item.id.equals("12345") && item.body.contains(
                                comment.body
                            )
                        ) {
                            allComments.comments[i] = comment
                            replaced = true
                            break
                        }
                    }
                }

                // A comment without reactions gets the six reaction types that updateReactions
                // fills, each with a count of zero and not selected. This lets buildCommentList
                // and updateReactions dereference reactions without a null check.
                if (comment.reactions == null) {
                    comment.reactions =
                        ReactionsBodyItem(chatComment.articleId, issuer, "")
                    val reactions = ArrayList<ReactionUnit>()
                    reactions.add(ReactionUnit(5, 0, false))
                    reactions.add(ReactionUnit(10, 0, false))
                    reactions.add(ReactionUnit(20, 0, false))
                    reactions.add(ReactionUnit(30, 0, false))
                    reactions.add(ReactionUnit(40, 0, false))
                    reactions.add(ReactionUnit(50, 0, false))
                    comment.reactions!!.reactionUnits = reactions
                }

                if (!replaced) allComments?.comments?.add(comment) else {
                    return true
                }
            }
            return true
        }

        /**
         * Unlike upsertChatComment, this method never appends; it returns false when nothing
         * matches. The placeholder branch needs both ids to be the placeholder and the cached body
         * to contain the new body. Only that branch moves the comment to newId; a plain id match
         * keeps the comment's own id.
         */
        @JvmStatic
        @Synchronized
        fun replaceComment(
            issuer: String,
            articleId: String,
            comment: Comment,
            newId: String
        ): Boolean {
            var replaced = false
            synchronized(lock) {
                val allComments = commentsByArticle[articleId]
                if (allComments != null) {
                    for (i in 0 until allComments.comments.size) {
                        val item = allComments.comments[i]
                        if (item.id.equals(comment.id, ignoreCase = true) ||
                            item.id == "12345" && comment.id == "12345" && item.body.contains(
                                comment.body
                            )
                        ) {
                            // A comment still carrying the placeholder id takes the new one
                            if (item.id == "12345" && comment.id == "12345" && item.body.contains(
                                    comment.body
                                )
                            ) {
                                // The incoming object is renamed before it takes the cached slot,
                                // so callers holding that object see the new id as well.
                                comment.id = newId
                            }
                            if (comment.reactions == null) {
                                comment.reactions =
                                    ReactionsBodyItem(articleId, issuer, "")
                                val reactions = ArrayList<ReactionUnit>()
                                reactions.add(ReactionUnit(5, 0, false))
                                reactions.add(ReactionUnit(10, 0, false))
                                reactions.add(ReactionUnit(20, 0, false))
                                reactions.add(ReactionUnit(30, 0, false))
                                reactions.add(ReactionUnit(40, 0, false))
                                reactions.add(ReactionUnit(50, 0, false))
                                comment.reactions!!.reactionUnits = reactions
                            }

                            // The cached entry is replaced by the caller's object itself, not by a
                            // copy, so later edits to that object show up in the cache.
                            allComments.comments[i] = comment
                            replaced = true
                            break
                        }
                    }
                }
            }
            return replaced
        }

        /**
         * Makes a standalone request, sorted by rating, where filterType is sent as the limit
         * parameter. A missing source URL or prepared URL becomes an empty string instead of an
         * early return. Any non-200 reply or parse failure gives null.
         */
        @JvmStatic
        @Synchronized
        fun fetchOldComments(issuer: String, articleId: String, filterType: Int): CommentsOldResponse? {
            var hostSource = HandshakeManager.getSourceUrl(50)
            if (hostSource == null) {
                hostSource = ""
            }
            val param_values = arrayOfNulls<String>(4)
            param_values[0] = issuer
            param_values[1] = articleId
            param_values[2] = "rating"
            val param_keys = arrayOf(
                "issuer",
                "article_id",
                "sort_by",
                "limit")
            param_values[3] = "" + filterType

            val ua = WebUtil.getCheckedUserAgentValue(
                ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())
            )
            val prepared_url = ApiEngineHelper.getInstance().getPreparedUrl(hostSource, param_keys, param_values)
            val resp = NetworkWrapper.getArticlesResult(prepared_url ?: "", ua)
            if (resp.responseCode == HttpURLConnection.HTTP_OK) {
                try {
                    val gson = GsonBuilder()
                        .registerTypeAdapter(
                            CommentsOldResponse::class.java,
                            CommentsOldResponseDeserializer()
                        )
                        .registerTypeAdapter(
                            ReactionsBodyItem::class.java,
                            CommentsReactionsDeserializer()
                        )
                        .create()

                    return gson.fromJson(
                        resp.result,
                        CommentsOldResponse::class.java
                    )
                } catch (e: Exception) {
                    return null
                }

            }
            return null
        }

        /**
         * Removes only the first comment whose id matches ignoring case. The break right after
         * remove ends the for-each before the iterator sees the changed list. Returns false when
         * the article is not cached or no id matches.
         */
        @JvmStatic
        @Synchronized
        fun deleteComment(issuer: String, articleId: String, commentId: String): Boolean {
            var deleted = false
            synchronized(lock) {
                val allComments = commentsByArticle[articleId]
                if (allComments != null) {
                    for (item in allComments.comments) {
                        if (item.id.equals(commentId, ignoreCase = true)) {
                            allComments.comments.remove(item)
                            deleted = true
                            break
                        }
                    }
                }
            }
            return deleted
        }

        /**
         * Any parse exception becomes null, and Gson also returns null for empty input.
         */
        @JvmStatic
        @Synchronized
        fun parseUserNotification(jsonString: String): ChatUserNotification? {
            return try {
                val gson = GsonBuilder().create()
                gson.fromJson(jsonString, ChatUserNotification::class.java)
            } catch (e: Exception) {
                null
            }

        }

        /**
         * Dispatches on the event type. chat_message builds a Comment in state SEND_OK, with an
         * approved parent when one is present, and upserts it. chat_message_delete removes the
         * comment and chat_emoji_add rewrites its reaction counts. Any other type changes nothing
         * but still returns the id. The id comes from messageId, and for chat_message from
         * model.id when that is non-null. A null parse or any exception, such as a missing date,
         * returns an empty string.
         */
        @JvmStatic
        @Synchronized
        fun handleChatEvent(issuer: String, jsonString: String): String {
            try {
                val gson = GsonBuilder().create()
                val model = gson.fromJson(jsonString, ChatComment::class.java) ?: return ""
                var messageId = model.messageId
                if (model.type.equals("chat_message", ignoreCase = true)) {
                    if (model.id != null) messageId = model.id
                    val user = User(
                        model.userId,
                        true,
                        model.nickname,
                        model.avatar
                    )
                    var parent: Comment? = null
                    if (model.parent != null) {
                        val parentUser = User(
                            model.parent!!.userId,
                            true,
                            model.parent!!.nickname,
                            model.parent!!.avatar
                        )
                        // The parent is built only for display, with a zero numeric field and an
                        // empty string field. It is not inserted into the cache.
                        parent = Comment(
                            model.parentId,
                            true,
                            parentUser,
                            model.parent!!.body,
                            0,
                            "",
                            null,
                            "approved"
                        )
                    }
                    // The two time-based fields come from the event date: the seconds alone, and a
                    // string of seconds and micro-units, padded to six digits, joined by a dot. For
                    // sec 100 and usec 5 that string is "100.000005".
                    upsertChatComment(
                        issuer,
                        model,
                        Comment(
                            messageId,
                            true,
                            user,
                            model.body,
                            model.date!!.sec,
                            model.date!!.sec.toString() + "." + model.date!!.usec.toString().padStart(6, '0'),
                            parent,
                            "approved",
                            CommentState.SEND_OK
                        )
                    )
                } else if (model.type.equals("chat_message_delete", ignoreCase = true)) {
                    deleteComment(issuer, model.articleId, messageId)
                } else if (model.type.equals("chat_emoji_add", ignoreCase = true)) {
                    updateReactions(issuer, model.articleId, messageId, model.emotions)
                }
                return messageId
            } catch (e: Exception) {
                e.localizedMessage
                return ""
            }

        }

        /**
         * Rebuilds all six reaction units of the first comment whose id matches ignoring case.
         * Each count comes from the matching ChatCommentEmotion field: 5 like, 10 haha, 20 wow, 30
         * sad, 40 angry, 50 dislike. The selected flag is restored from the local database, so the
         * user's own pick survives a server count update. Returns true once a comment matched.
         */
        @JvmStatic
        @Synchronized
        fun updateReactions(
            issuer: String,
            articleId: String,
            commentId: String,
            emoticons: ChatCommentEmotion?
        ): Boolean {
            var updated = false
            synchronized(lock) {
                val allComments = commentsByArticle[articleId]
                if (allComments != null) {
                    for (i in 0 until allComments.comments.size) {
                        if (allComments.comments[i].id.equals(commentId, ignoreCase = true)) {
                            updated = true
                            val comment = allComments.comments[i]

                            // The database key is issuer, articleId and commentId joined with no
                            // separator, the same key that buildCommentList uses.
                            val reactionsDb =
                                ReactionsDatabase.getDatabase(ReaderApp.getInstance())!!
                            val reactionsDbItem =
                                reactionsDb.reactionDao().getCommentReactionByCommentId(issuer + articleId + commentId)
                            val selectedType = reactionsDbItem?.selectedReaction

                            // Clearing and refilling keeps the unit list object while its order
                            // becomes fixed, 5 through 50.
                            comment.reactions!!.reactionUnits.clear()
                            comment.reactions!!.reactionUnits.add(
                                ReactionUnit(
                                    5,
                                    emoticons!!.like,
                                    selectedType != null && selectedType == 5
                                )
                            )
                            comment.reactions!!.reactionUnits.add(
                                ReactionUnit(
                                    10,
                                    emoticons.haha,
                                    selectedType != null && selectedType == 10
                                )
                            )
                            comment.reactions!!.reactionUnits.add(
                                ReactionUnit(
                                    20,
                                    emoticons.wow,
                                    selectedType != null && selectedType == 20
                                )
                            )
                            comment.reactions!!.reactionUnits.add(
                                ReactionUnit(
                                    30,
                                    emoticons.sad,
                                    selectedType != null && selectedType == 30
                                )
                            )
                            comment.reactions!!.reactionUnits.add(
                                ReactionUnit(
                                    40,
                                    emoticons.angry,
                                    selectedType != null && selectedType == 40
                                )
                            )
                            comment.reactions!!.reactionUnits.add(
                                ReactionUnit(
                                    50,
                                    emoticons.dislike,
                                    selectedType != null && selectedType == 50
                                )
                            )
                            break
                        }
                    }
                }
            }
            return updated
        }

        /**
         * Mutates the cached response. The locally selected reaction is marked, the comments are
         * sorted ascending by publishedAt, where compareValues places nulls first, and the
         * next-page marker, when present, becomes the first element. A null response or an empty
         * list gives an empty result.
         */
        private fun buildCommentList(
            issuer: String,
            articleId: String,
            allComments: CommentsResponse?
        ): ArrayList<IComment> {
            return if (allComments == null || allComments.comments.isNullOrEmpty()) {
                ArrayList()
            } else {
                val allCommentsList = allComments.comments

                // Добавляем локальные лайки/двизлайки
                for (c in allCommentsList) {
                    val reactions = c.reactions
                    val reactionsDb =
                        ReactionsDatabase.getDatabase(ReaderApp.getInstance())!!
                    val reactionsDbItem =
                        reactionsDb.reactionDao().getCommentReactionByCommentId(issuer + articleId + c.id)
                    val selectedType = reactionsDbItem?.selectedReaction
                    // The selected unit is swapped for a copy flagged true, and that copy goes to
                    // the end of the list. With units 5,10,20,30,40,50 and a stored pick of 20,
                    // the order becomes 5,10,30,40,50,20. The break right after remove stops the
                    // loop before the modified list is iterated again.
                    for (reaction in reactions!!.reactionUnits) {

                        if (selectedType != null && reaction.type == selectedType) {
                            reactions.reactionUnits.add(
                                ReactionUnit(
                                    reaction.type,
                                    reaction.number,
                                    true
                                )
                            )
                            reactions.reactionUnits.remove(reaction)
                            break
                        }
                    }
                }

                // The sort is in place on the cached list, so the cache keeps the sorted order
                // after this call.
                if (allCommentsList.size > 1) {
                    allCommentsList.sortWith(Comparator { a, b -> compareValues(a.publishedAt, b.publishedAt) })
                }
                val result = ArrayList<IComment>()
                if (allComments.nextPageComment != null) {
                    result.add(allComments.nextPageComment!!)
                }
                // Every item is added, including the next-page marker at index 0 and then the
                // sorted comments.
                result.addAll(allComments.comments)
                result
            }
        }

        val lock = Any()
    }
}
