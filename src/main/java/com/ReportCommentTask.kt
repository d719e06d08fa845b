/*
 * Reports a comment to the server on a background thread and announces the outcome as an event. It
 * builds a URL-encoded form from the issuer, the article id sent as room_id and the comment id,
 * adding either the user's token or, when the token is empty, the installation id. It POSTs the
 * form to the server URL followed by "/message/report" and treats only HTTP 204 as success. A
 * ReportCommentResult is posted on every path, including after an exception.
 */
package com

import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.event.comments.ReportCommentResult
import ru.belrolia.reader4.util.network.WebUtil

class ReportCommentTask(private val mToken: String, private val mIssuer: String, private val mArticleId: String,
                        private val mCommentId: String) : BackgroundTask<Void?, Void?, Void?>() {
    private val charsetName = "UTF-8"

    override fun doInBackground(vararg params: Void?): Void? {
        var error = ""
        // Every path assigns errorText before it is read, which is why it needs no initial value.
        var errorText: String

        // form values are URL-encoded so they cannot add or alter parameters
        val request = StringBuilder(300)
                .append("issuer=").append(URLEncoder.encode(mIssuer, charsetName))
                .append("&room_id=").append(URLEncoder.encode(mArticleId, charsetName))
                .append("&message_id=").append(URLEncoder.encode(mCommentId, charsetName))

        if (mToken.isNotEmpty()) {
            request.append("&token=").append(URLEncoder.encode(mToken, charsetName))
        } else {
            // Unlike the other form values, the installation id is appended without URLEncoder.
            request.append("&installation_id=")
                    .append(ApiEngineHelper.getInstance().getUserId(ReaderApp.getInstance()))
        }

        val requestData = request.toString()
        var result = false
        try {
            val charset = Charset.forName(charsetName)
            val rawData = requestData.toByteArray(charset)
            val postDataLength = rawData.size

            // If getServerUrl returns null, the !! throws; the catch below then reports a failure.
            val serverUrl = HandshakeManager.getServerUrl(450)!! + "/message/report"

            val url = URL(serverUrl)
            val connection = url.openConnection() as HttpURLConnection

            connection.run {
                doOutput = true
                // Redirects are not followed, so a 3xx response is reported as a failure with its
                // code.
                instanceFollowRedirects = false
                requestMethod = "POST"
                setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                setRequestProperty("Charset", charsetName)
                setRequestProperty("User-Agent",
                        WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())))
                // The length is the UTF-8 byte count, not the character count: for example, "é" is
                // 1 character but 2 bytes.
                setRequestProperty("Content-Length", postDataLength.toString())
                useCaches = false
            }

            DataOutputStream(connection.outputStream).apply {
                write(rawData)
                close()
            }

            // Any code other than 204 is a failure; even 200 is reported with error "200".
            result = connection.responseCode == HttpURLConnection.HTTP_NO_CONTENT

            if (!result) {
                error = connection.responseCode.toString()
                errorText = ReaderApp.getInstance().resources.getString(R.string.comments_connection_error_try_later)
            } else {
                error = ""
                errorText = ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            errorText = ""
        }

        ReportCommentResult(result, mArticleId, mCommentId, error, errorText).post()

        return null
    }
}
