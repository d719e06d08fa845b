/*
 * Sends one request to block or unblock a comment and reports the outcome as a posted
 * BlockCommentResult event. The same encoded issuer, message id and token go to the
 * "/message/block" path under a handshake-provided base URL. When blocking they are sent as a
 * form-encoded POST body, and when unblocking as the query string of a DELETE. doInBackground
 * works out the success flag, error code and localized message, and posts the event on every path,
 * even after an exception.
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
import ru.belrolia.reader4.event.comments.BlockCommentResult
import ru.belrolia.reader4.util.network.WebUtil

/**
 * mArticleId is not sent to the server; it only travels back in the result event, beside
 * mCommentId, so the receiver can match the result to its comment.
 */
class BlockCommentTask(
        val mToken: String,
        val mIssuer: String,
        val mArticleId: String,
        val mCommentId: String,
        val block: Boolean
    ) : BackgroundTask<Void?, Void?, Void?>() {
    private val charsetName = "UTF-8"


    override fun doInBackground(vararg params: Void?): Void? {
        var connection: HttpURLConnection? = null

        // Each value is URL-encoded in UTF-8, so a space becomes "+" and "&" becomes "%26". For
        // example, issuer "a b" yields "issuer=a+b&message_id=...". The encoded string is pure
        // ASCII, so its byte count equals its length.
        var queryString: String =
            StringBuilder(300)
            .append("issuer=").append(URLEncoder.encode(mIssuer, charsetName))
            .append("&message_id=").append(URLEncoder.encode(mCommentId, charsetName))
            .append("&token=").append(URLEncoder.encode(mToken, charsetName))
            .toString()

        // These stay empty unless the server answers with a failure; after an exception they stay
        // empty and statusDone stays false.
        var httpResultCode = ""
        var httpResultMessage = ""
        var statusDone = false

        try {
            val charset = Charset.forName(charsetName)
            val queryStringBytes = queryString.toByteArray(charset)
            val queryStringBytesLength = queryStringBytes.size

            // A null base URL makes the !! throw, and the catch below turns that into a failed
            // result with an empty code.
            var path = StringBuilder(HandshakeManager.getSourceUrl(450)!!).append("/message/block")

            if (!block) {
                path.append("?").append(queryString);
            }

            connection = URL(path.toString()).openConnection() as HttpURLConnection

            if (block) {
                connection.setDoOutput(true)
                // Redirects are not followed, so the status of a 3xx answer itself is what gets
                // checked below.
                connection.setInstanceFollowRedirects(false)
                connection.setRequestMethod("POST")
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.setRequestProperty("Charset", charsetName)
                connection.setRequestProperty("Content-Length", queryStringBytesLength.toString())
                connection.setUseCaches(false)
                connection.setRequestProperty("User-Agent", WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance2())))

                val dataOutputStream =  DataOutputStream(connection.getOutputStream())

                dataOutputStream.write(queryStringBytes)
                dataOutputStream.close()
            } else {
                connection.setRequestMethod("DELETE")
                connection.setRequestProperty("User-Agent", WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance2())))
            }

            // Success is taken to mean the connection has no error stream.
            // The status is read first: it sends the request, and the error stream stands only
            // once the answer is in.
            statusDone = connection.responseCode < HttpURLConnection.HTTP_BAD_REQUEST && connection.errorStream == null

            // For example, a 403 answer gives httpResultCode "403" together with the generic
            // try-later text.
            if (!statusDone) {
                httpResultCode = connection.responseCode.toString()
                httpResultMessage =
                    ReaderApp.getInstance2().resources.getString(R.string.comments_connection_error_try_later)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            connection?.disconnect()
        }


        val event = BlockCommentResult(
                statusDone,
                mArticleId,
                mCommentId,
                block,
                httpResultCode,
                httpResultMessage)

        event.post()

        return null
    }


}
