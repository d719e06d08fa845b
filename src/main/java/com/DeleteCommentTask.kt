/*
 * Deletes a comment by sending a DELETE request to the messages endpoint, with its identifiers
 * passed as query parameters. The outcome is reported as a DeleteCommentResult event. The comment
 * id and text are passed into every result event. Success means the HTTP status is below 400;
 * otherwise the HTTP status and a localized retry message are reported.
 */
package com

import android.text.TextUtils
import java.net.HttpURLConnection
import java.net.URL
import ru.ria.ria.R
import ru.belrolia.reader4.ApiEngineHelper
import com.HandshakeManager
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.event.comments.DeleteCommentResult
import ru.belrolia.reader4.util.network.WebUtil

class DeleteCommentTask(
    private val mToken: String,
    private val mArticleId: String,
    private val mCommentId: String,
    private val mCommentText: String
) : BackgroundTask<Void, Void, Void>() {

    override fun doInBackground(vararg params: Void): Void? {
        var isSuccessful = false
        var errorCode = 0
        var message = ""
        try {
            // Names and values are paired by index, so both arrays must keep the same order and
            // length: article_id goes with mArticleId, and token goes with mToken.
            val queryParams =
                arrayOf("article_id", "issuer", "message_id", "token")
            val paramsValues =
                arrayOf(mArticleId, "rian", mCommentId, mToken)

            HandshakeManager.getSourceUrl(190)

            val url: String = HandshakeManager.getSourceUrl(350)!! + "/messages"
            if (!TextUtils.isEmpty(url)) {
                val paramEngHelper = ApiEngineHelper.getInstance()
                val deleteUrl = URL(paramEngHelper.getPreparedUrl(url, queryParams, paramsValues))
                val getConnection = deleteUrl.openConnection() as HttpURLConnection
                getConnection.requestMethod = "DELETE"
                getConnection.setRequestProperty("User-Agent",
                    WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance()
                        .getUserAgent(ReaderApp.getInstance())))
                // The status is read first: it sends the request, and the error stream stands only
                // once the answer is in.
                val responseStream = if (getConnection.responseCode < HttpURLConnection.HTTP_BAD_REQUEST) null else getConnection.errorStream
                // No response body is read on success; a status below 400 alone marks the
                // delete as done.
                isSuccessful = getConnection.responseCode < HttpURLConnection.HTTP_BAD_REQUEST
                responseStream?.close()
                if (!isSuccessful) {
                    errorCode = getConnection.responseCode
                    message = ReaderApp.getInstance().resources.getString(R.string.comments_connection_error_try_later)
                }
                getConnection.disconnect()
            } else {
                isSuccessful = false
                message = ReaderApp.getInstance().resources.getString(R.string.comments_connection_error_try_later)
                // Posts early and returns. If posting throws, the final post below runs with
                // isSuccessful false.
                try {
                    DeleteCommentResult(false, mCommentId, mCommentText, errorCode, message).post()
                    return null
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception reports failure with an empty message; errorCode keeps whatever value
            // it had reached.
            isSuccessful = false
            message = ""
        }
        DeleteCommentResult(isSuccessful, mCommentId, mCommentText, errorCode, message).post()
        return null
    }
}
