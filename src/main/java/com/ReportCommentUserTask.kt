/*
 * Reports a comment to the server as a form-encoded POST on a background thread, then posts a
 * ReportCommentUserResult event with the outcome. doInBackground builds the body, writes it, and
 * reads the response code. Only HTTP 204 counts as success. Any other code fills errorCode and a
 * localized retry message. An exception leaves the result false with empty error fields. userId is
 * not sent to the server and is only passed through to the event.
 */
package com

import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.event.comments.ReportCommentUserResult
import ru.belrolia.reader4.util.network.WebUtil
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset

class ReportCommentUserTask(
    private val token: String,
    private val issuer: String,
    private val articleId: String,
    private val commentId: String,
    private val userId: String
) : BackgroundTask<Void?, Void?, Void?>() {
    private val charset = "UTF-8"

    override fun doInBackground(vararg params: Void?): Void? {
        val reportStringBuilder = StringBuilder(300)
        with (reportStringBuilder) {
            append("issuer=")
            append(URLEncoder.encode(issuer, charset))
            append("&room_id=")
            append(URLEncoder.encode(articleId, charset))
            append("&message_id=")
            append(URLEncoder.encode(commentId, charset))
            // The reporter is identified by exactly one field: the token when it is non-empty,
            // otherwise the installation id from ApiEngineHelper.
            if (token.isNotEmpty()) {
                append("&token=")
                append(URLEncoder.encode(token, charset))
            }
            else {
                append("&installation_id=")
                append(URLEncoder.encode("${ApiEngineHelper.getInstance().getUserId(ReaderApp.getInstance2())}", charset))
            }
        }
        val reportString = reportStringBuilder.toString()
        var result = false
        var errorCode = ""
        var errorMessage = ""
        try {
            val charset = Charset.forName(charset)
            val messageBytes = reportString.toByteArray(charset)
            val bytesLength = messageBytes.size
            // If getSourceUrl returns null, the !! throws inside the try, so the event reports
            // failure with empty error fields.
            val url = URL("${HandshakeManager.getSourceUrl(450)!!}/message/report")
            val connection = (url.openConnection() as HttpURLConnection).apply {
                doOutput = true
                // Redirects are not followed, so a 3xx response is reported as a failure with its
                // own code.
                instanceFollowRedirects = false
                requestMethod = "POST"
                setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                // The qualifier is needed because the local Charset val from above shadows the
                // String field inside this lambda.
                setRequestProperty("Charset", this@ReportCommentUserTask.charset)
                val userAgent = ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance2())
                setRequestProperty("User-Agent", WebUtil.getCheckedUserAgentValue(userAgent))
                // The length is the UTF-8 byte count, not the character count, so non-ASCII ids
                // still match the body written below.
                setRequestProperty("Content-Length", Integer.toString(bytesLength))
                useCaches = false
            }
            DataOutputStream(connection.outputStream).apply {
                write(messageBytes)
                close()
            }
            val responseCode = connection.responseCode
            // For example, a 200 response is not success here and produces errorCode "200".
            if (responseCode == HttpURLConnection.HTTP_NO_CONTENT) result = true
            if (!result) {
                errorCode = responseCode.toString()
                errorMessage = ReaderApp.getInstance2()
                    .getResources()
                    .getString(R.string.comments_connection_error_try_later)
            }
        }
        catch (exception: Exception) { exception.printStackTrace() }
        // The event is posted on every path, including after a caught exception.
        ReportCommentUserResult(
            result,
            userId,
            articleId,
            errorCode,
            errorMessage
        ).post()
        return null
    }
}
