/*
 * Loads the comments for one message id of an article with a GET request and reports them as a
 * SingleCommentResult event. The body has its outer characters stripped and is parsed with custom
 * Gson adapters. The comments are then sorted by publishedAt using PublishedAtComparator and
 * copied into a new list. On success the method returns right after posting. Every other path
 * falls through to a result carrying a null list.
 */
package com

import android.text.TextUtils
import com.google.gson.GsonBuilder
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import ru.ria.ria.R
import ru.belrolia.reader4.ApiEngineHelper
import com.HandshakeManager
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.body.ReactionsBodyItem
import ru.belrolia.reader4.data.comment.Comment
import ru.belrolia.reader4.data.comment.CommentSingleResponse
import ru.belrolia.reader4.event.comments.SingleCommentResult
import ru.belrolia.reader4.util.network.WebUtil
import ru.belrolia.reader4.util.parse.CommentSingleResponseDeserializer
import ru.belrolia.reader4.util.parse.CommentsReactionsDeserializer

class LoadSingleCommentTask(
    private val mArticleId: String,
    private val mCommentId: String
) : BackgroundTask<Void, Void, Void>() {

    override fun doInBackground(vararg params: Void): Void? {
        var isSuccessful = false
        var errorCode = 0
        var message = ""
        try {
            val sbQuery = StringBuilder(300)
                .append("?issuer=").append("rian")
                .append("&article_id=").append(mArticleId)
                .append("&message_id=").append(mCommentId)

            // The path here is "/message", singular, giving for example
            // "<base>/message?issuer=rian&article_id=a1&message_id=m1".
            var url: String = HandshakeManager.getSourceUrl(350)!!
            url += "/message${sbQuery}"
            if (!TextUtils.isEmpty(url)) {
                val getUrl = URL(url)
                val getConnection = getUrl.openConnection() as HttpURLConnection
                getConnection.requestMethod = "GET"
                getConnection.setRequestProperty("User-Agent",
                    WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance()
                        .getUserAgent(ReaderApp.getInstance())))
                // A null error stream counts as success before any body is read.
                isSuccessful = getConnection.errorStream == null
                if (isSuccessful) {
                    val text: String = BufferedReader(InputStreamReader(getConnection.inputStream)).use { it.readText() }
                    // drop the first and last character around the JSON object
                    val result: String = text.substring(1, text.length - 1)
                    // Two adapters are registered, one for the top-level response and one for
                    // ReactionsBodyItem values nested inside it.
                    val response: CommentSingleResponse? = GsonBuilder().registerTypeAdapter(CommentSingleResponse::class.java,
                        CommentSingleResponseDeserializer())
                        .registerTypeAdapter(ReactionsBodyItem::class.java,
                            CommentsReactionsDeserializer())
                        .create()
                        .fromJson(result, CommentSingleResponse::class.java)
                    // A null parse result skips the success event and falls through to the error
                    // fields below, with isSuccessful still true.
                    if (response != null) {
                        val comments = response.comments
                        // Sorting happens in place on response.comments; lists with zero or one
                        // entry are left as they are.
                        if (comments.size > 1) {
                            comments.sortWith(PublishedAtComparator())
                        }
                        // The event receives a new list, not the response's own list object.
                        val commentList = ArrayList<Comment>()
                        commentList.addAll(response.comments)
                        SingleCommentResult(true, 0, "", commentList).post()
                        return null
                    }
                }
                // Reached when the error stream was present or the response parsed to null; with a
                // null response this records the success status code.
                errorCode = getConnection.responseCode
                message =
                    ReaderApp.getInstance().resources.getString(R.string.comments_connection_error_try_later)
            } else {
                message =
                    ReaderApp.getInstance().resources.getString(R.string.comments_connection_error_try_later)
                try {
                    // If this post throws, the final post below runs instead with the same failure
                    // values.
                    SingleCommentResult(false, errorCode, message, null).post()
                    return null
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // An exception clears the message; isSuccessful and errorCode keep the values they had
            // reached.
            message = ""
        }
        SingleCommentResult(isSuccessful, errorCode, message, null).post()
        return null
    }

}
