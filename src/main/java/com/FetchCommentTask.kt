/*
 * Fetches one comment by issuer, article id and comment id with an HTTP GET and reports the result
 * as a posted SingleCommentResult event. The response body is trimmed, then parsed by Gson with
 * custom deserializers for the response and its reactions. The comments are sorted by publication
 * time and posted as a success. A failing status, a null parse or any exception leads to a failure
 * event with the last known status code and a localized message.
 */
package com

import android.text.TextUtils
import com.google.gson.GsonBuilder
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.data.comment.CommentSingleResponse
import ru.belrolia.reader4.event.comments.SingleCommentResult
import ru.belrolia.reader4.util.network.WebUtil
import ru.belrolia.reader4.util.parse.CommentSingleResponseDeserializer
import ru.belrolia.reader4.util.parse.CommentsReactionsDeserializer

/**
 * The task takes no parameters, progress or result; all output goes through posted events.
 */
class FetchCommentTask(val mIssuer: String, val mArticleId: String, val mCommentId: String, val replyFlag: Boolean) :
    BackgroundTask<Void?, Void?, Void?>() {

    override fun doInBackground(vararg params: Void?): Void? {
        var isSuccessful = false
        var error = ""
        var responseCode = 0

        try {
            val queryParams = StringBuilder(300)
                .append("?issuer=").append(mIssuer)
                .append("&room_id=").append(mArticleId)
                .append("&message_id=").append(mCommentId)
            // A null source URL makes the !! throw, which the catch turns into a failure event.
            val url = HandshakeManager.getSourceUrl(450)!! +
                    "/message" +
                    queryParams

            if (!TextUtils.isEmpty(url)) {
                val conn = URL(url).openConnection() as HttpURLConnection
                try {
                conn.requestMethod = "GET"
                conn.setRequestProperty(
                    "User-Agent", WebUtil.getCheckedUserAgentValue(
                        ApiEngineHelper.getInstance().getUserAgent(
                            ReaderApp.getInstance()
                        )
                    )
                )
                // Success requires a status below 400 and no error stream.
                isSuccessful = conn.responseCode < HttpURLConnection.HTTP_BAD_REQUEST && null == conn.errorStream
                if (isSuccessful) {
                    val reader = BufferedReader(InputStreamReader(conn.inputStream))
                    // A body shorter than two characters makes the substring below throw, which
                    // ends in the generic failure event.
                    val readText = reader.use { it.readText() }
                    // Drop the first and last characters of the body before parsing
                    val cleanJson = readText.substring(1, readText.length - 1)

                    val response = GsonBuilder()
                        .registerTypeAdapter(
                            CommentSingleResponse::class.java,
                            CommentSingleResponseDeserializer()
                        )
                        .registerTypeAdapter(
                            ReactionsBodyItem::class.java,
                            CommentsReactionsDeserializer()
                        )
                        .create()
                        .fromJson(cleanJson, CommentSingleResponse::class.java)

                    if (response != null) {
                        if (response.comments.size > 1) {
                            // Sorting puts the comments in ascending order of publishedAt; lists
                            // of zero or one element are left unchanged.
                            response.comments.sortWith { o1, o2 ->
                                compareValues(o1.publishedAt, o2.publishedAt)
                            }
                        }

                        val singleCommentResult = SingleCommentResult(
                            true,
                            replyFlag,
                            0,
                            "", ArrayList<Comment>().apply { addAll(response.comments) })
                        singleCommentResult.post()
                        return null
                    }
                }
                // This point is reached for a failing status or a null parse, so the failure event
                // carries the real status code.
                responseCode = conn.responseCode
                error = ReaderApp.getInstance().resources.getString(R.string.comments_connection_error_try_later)
                } finally {
                    // The finally block closes the connection even after the early return on
                    // success.
                    conn.disconnect()
                }
            } else {
                error = ReaderApp.getInstance().resources.getString(R.string.comments_connection_error_try_later)
                SingleCommentResult(false, false, responseCode, error, null).post()
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // After an exception, error stays empty and responseCode stays 0 unless they were set
        // before the exception was thrown.
        SingleCommentResult(false, false, responseCode, error, null).post()
        return null
    }
}
