/*
 * Sends one comment reaction to the server on its own thread and reports the outcome through
 * posted events. run first checks the ids, the network and the reaction name, and if any check
 * fails it posts a failed CommentLikeDislikeFinishedEvent and stops. Otherwise it posts
 * CommentLikeDislikeStartedEvent, stores the choice in the local reactions database and POSTs a
 * form-encoded body. When the response has no error stream, it moves the highlight and counts in
 * oldReactionsBodyItem to the selected reaction, then posts the finished event with the result and
 * any exception message.
 */
package com

import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.data.reaction.ReactionUnit
import ru.belrolia.reader4.data.reaction.ReactionsDatabase
import ru.belrolia.reader4.event.comments.CommentLikeDislikeFinishedEvent
import ru.belrolia.reader4.event.comments.CommentLikeDislikeStartedEvent
import ru.belrolia.reader4.util.network.NetworkHelper
import ru.belrolia.reader4.util.network.WebUtil
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset

/**
 * like/dislike comment task
 */
class CommentReactionTask(
    private val articleIssuer: String,
    private val articleId: String,
    private val commentId: String,
    private val oldReactionsBodyItem: ReactionsBodyItem,
    private val selectedReaction: ReactionUnit
) : Thread() {
    private val TAG = CommentReactionTask::class.java.simpleName
    private val issuer: String = articleIssuer
    private val roomId: String = articleId
    private val messageId: String = commentId
    /**
     * Lookup key for the local reaction row, made by joining the three ids with no separator. It
     * is used both to find an existing row and as the key that is stored.
     */
    private val key: String = articleIssuer + articleId + commentId

    override fun run() {
        super.run()

        // Empty ids or no connectivity end the task before any started event is posted, so
        // listeners get only a failed finished event with no error text.
        if (issuer.isEmpty() || roomId.isEmpty() || messageId.isEmpty() || !NetworkHelper.isInternetAvailable()) {
            CommentLikeDislikeFinishedEvent(
                false,
                articleId,
                commentId,
                oldReactionsBodyItem,
                selectedReaction,
                null
            ).post()
            return
        }

        // Taken before any network work so the whole task can be padded to at least one second
        // further down.
        val startTime = System.currentTimeMillis()
        val catalogSource = HandshakeManager.getSourceUrl(450)!!
        val reactionUrl = "$catalogSource/message/reactions"
        if (reactionUrl.isEmpty()) {
            CommentLikeDislikeFinishedEvent(
                false,
                articleId,
                commentId,
                oldReactionsBodyItem,
                selectedReaction,
                null
            ).post()
            return
        }

        val reactionStr = selectedReaction.toReactionName()
        if (reactionStr.isNullOrEmpty()) {
            CommentLikeDislikeFinishedEvent(
                false,
                articleId,
                commentId,
                oldReactionsBodyItem,
                selectedReaction,
                null
            ).post()
            return
        }
        CommentLikeDislikeStartedEvent().post()

        // When the stored token is null or empty, the user id from ApiEngineHelper is sent as
        // installation_id instead, so the body carries exactly one of the two fields.
        val authToken = AuthStore.getToken()
        val bldr = StringBuilder(300)
        // Each value is URL-encoded, so ids that contain & or = cannot break the form fields.
        bldr.append("issuer=").append(URLEncoder.encode(issuer, "UTF-8"))
        bldr.append("&room_id=").append(URLEncoder.encode(roomId, "UTF-8"))
        bldr.append("&message_id=").append(URLEncoder.encode(messageId, "UTF-8"))
        bldr.append("&reaction=").append(URLEncoder.encode(reactionStr, "UTF-8"))

        if (authToken != null && authToken.isNotEmpty()) {
            bldr.append("&token=")
            bldr.append(URLEncoder.encode(authToken, "UTF-8"))
        } else {
            bldr.append("&installation_id=").append(URLEncoder.encode(ApiEngineHelper.getInstance()
                .getUserId(ReaderApp.getInstance()).toString(), "UTF-8"))
        }

        val urlParameters: String = bldr.toString()
        val url = URL(reactionUrl)
        // Content-Length is the UTF-8 byte count, not the character count, so non-ASCII values are
        // measured correctly.
        val postData = urlParameters.toByteArray(Charset.forName("UTF-8"))
        val postDataLength = postData.size
        val conn = url.openConnection() as HttpURLConnection
        conn.doOutput = true
        conn.instanceFollowRedirects = false
        conn.requestMethod = "POST"
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        conn.setRequestProperty("Charset", "UTF-8")
        conn.setRequestProperty(
            "User-Agent",
            WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()))
        )
        conn.setRequestProperty("Content-Length", postDataLength.toString())
        conn.useCaches = false
        var result = false
        var error: String? = null
        try {

            // Save the selected reaction locally
            val dao = ReactionsDatabase.getDatabase(ReaderApp.getInstance())!!.reactionDao()
            // The local row is written before the request is sent, so the choice is stored even
            // when the server call fails or throws. The id of any existing row for this key is
            // passed on, or null when there is none.
            val entity = dao.getCommentReactionByCommentId(key)
            val id = entity?.id
            val reactionEntity = CommentReactionEntity(
                id,
                key,
                issuer,
                roomId,
                messageId,
                selectedReaction.type,
                System.currentTimeMillis()
            )
            ReactionsDatabase.getDatabase(ReaderApp.getInstance())!!.reactionDao().insertCommentReaction(reactionEntity)

            val db = ReactionsDatabase.getDatabase(ReaderApp.getInstance())
            // Reading the row back gives oldReactionsBodyItem the stored entity as the database
            // now holds it.
            val dialogResponse = db!!.reactionDao().getCommentReactionByCommentId(key)
            oldReactionsBodyItem.reactionsCommentEntity = dialogResponse

            val outputStream: OutputStream = DataOutputStream(conn.outputStream)
            outputStream.use { it.write(postData) }
            // Reading responseCode makes the request complete before errorStream is checked, and a
            // null error stream is taken as success.
            conn.responseCode
            if(conn.errorStream == null) { //check if request has error
                // The first pass clears the reaction that was on and takes one from its count,
                // never going below zero. The second pass turns every unit off, then turns on only
                // the selected type and adds one to it. Example: with like on at 5 and dislike at
                // 2, selecting dislike gives like at 4 and off, dislike at 3 and on. Selecting
                // like again instead gives 5 - 1 + 1 = 5, still on.
                oldReactionsBodyItem.reactionUnits.forEach {
                    if (it.isOn) {
                        it.isOn = false
                        if (it.number > 0) {
                            it.number = it.number.minus(1)
                        }
                    }
                }
                oldReactionsBodyItem.reactionUnits.forEach {
                    it.isOn = false
                    if (it.type == selectedReaction.type) {
                        it.isOn = true
                        it.number = it.number.inc()
                    }
                }
                conn.inputStream.close()
                result = true
            } else {
                // The error body is read to its end and dropped, and result stays false.
                val br = BufferedReader(InputStreamReader(conn.errorStream, "UTF-8"))
                // Swallow data.
                StreamUtils.drain(br)
                br.close()
            }
        } catch (ex: Exception) {
            // Any exception, including one from the database calls, leaves result false and passes
            // its message on in the finished event.
            error = ex.localizedMessage
        } finally {
            conn.disconnect()
        }

        val elapsed = System.currentTimeMillis() - startTime
        // Keeps the task running for at least one second. A request that took 300 ms sleeps
        // another 700 ms before the finished event is posted.
        if (elapsed < 1000) Thread.sleep(1000 - elapsed)

        CommentLikeDislikeFinishedEvent(
            result,
            articleId,
            commentId,
            oldReactionsBodyItem,
            selectedReaction,
            error
        ).post()
    }
}
