/*
 * Posts a new comment, or a reply when a parent id is given, to a comments server whose base URL
 * comes from HandshakeManager, and reports the outcome as an AddCommentResult event.
 * doInBackground builds a URL-encoded form body, sends it as a POST to the "/messages" path, and
 * on success parses the returned JSON for the new comment's id. On an error status it keeps the
 * HTTP code and a localized retry message. Thrown exceptions are caught, and a result is posted
 * with an empty message.
 */
package com

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import ru.belrolia.reader.R
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.comment.NewAddedComment
import ru.belrolia.reader4.event.comments.AddCommentResult
import ru.belrolia.reader4.util.network.WebUtil
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset

/**
 * Each constructor value is sent as one form field, and replyToId is sent only when it is
 * non-null.
 */
class AddCommentTask(
    private val token: String,
    private val issuer: String,
    private val articleId: String,
    private val text: String,
    private val replyToId: String?
) : BackgroundTask<Void?, Void?, Void?>() {

    /**
     * One charset name serves for URL-encoding the values, converting the body to bytes and the
     * Charset header, so all three agree.
     */
    private val encoding = "UTF-8"

    override fun doInBackground(vararg params: Void?): Void? {
        var result = 0
        var id = ""
        var operationSuccess = false
        var errorMessage = ""
        try {
            val params = StringBuilder(300)
            // On the empty builder, insert at 0 acts like append. URLEncoder turns spaces into "+"
            // and reserved characters into %XX, so an issuer of "a b" is sent as "issuer=a+b".
            params.insert(0, "issuer=").append(URLEncoder.encode(issuer, encoding))
                .append("&token=").append(URLEncoder.encode(token, encoding))
                .append("&room_id=").append(URLEncoder.encode(articleId, encoding))
                .append("&body=").append(URLEncoder.encode(text, encoding))
            if (replyToId != null) {
                params.append("&in_reply_to_message_id=").append(URLEncoder.encode(replyToId, encoding))
            }

            val strParams = params.toString()
            val bytes = (strParams.toByteArray(Charset.forName(encoding)))

            // URLEncoder output is ASCII, so this byte count equals the body's length in
            // characters and matches what Content-Length announces.
            val postDataLength = bytes.size
            // If no URL is returned, !! throws; the outer catch handles it and a failed result is
            // posted.
            val commentsUrlFromHandshake =
                HandshakeManager.getSourceUrl(450)!!
            val url = "${commentsUrlFromHandshake}/messages"
            if (!TextUtils.isEmpty(url)) {
                val conn = URL(url).openConnection() as HttpURLConnection
                conn.doOutput = true
                // A redirect answer is not followed, so its status is what gets checked below.
                conn.setInstanceFollowRedirects(false)
                conn.requestMethod = "POST"
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                conn.setRequestProperty("Charset", encoding)
                conn.setRequestProperty(
                    "User-Agent", WebUtil.getCheckedUserAgentValue(
                        ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())
                    )
                )
                conn.setRequestProperty("Content-Length", postDataLength.toString())
                conn.useCaches = false

                // Writing and closing the body sends the request before any response field is
                // read.
                val wr = DataOutputStream(conn.outputStream)
                wr.write(bytes)
                wr.close()
                // A non-null error stream means the server answered with an error status; a null
                // one is taken as success and the body is read from the input stream instead.
                // The status is read first: the error stream stands only once the answer is in.
                operationSuccess = conn.responseCode < HttpURLConnection.HTTP_BAD_REQUEST && conn.errorStream == null

                if (operationSuccess) {
                    val reader = BufferedReader(InputStreamReader(conn.inputStream))
                    val response = StreamUtils.readToBuilder(reader).toString()
                    if (response != null) {
                        // drop the first and last character around the JSON object
                        val rowData = response.substring(1, response.length - 1)
                        val gson: Gson = GsonBuilder().create()
                        val def = gson.fromJson(rowData, NewAddedComment::class.java)
                        // When the parsed JSON has no comment object, id stays empty.
                        if (def.comment != null) {
                            id = def.comment.id
                        }
                    }
                } else {
                    // result is 0 unless the server returned an error status, in which case it
                    // carries that code.
                    result = conn.responseCode
                    errorMessage = ReaderApp.getInstance()
                        .getResources()
                        .getString(R.string.comments_connection_error_try_later)
                }
            } else {
                errorMessage = ReaderApp.getInstance()
                    .getResources()
                    .getString(R.string.comments_connection_error_try_later)
                try {
                    val finalAddCommentResult =
                        AddCommentResult(false, "", text, result, errorMessage)
                    finalAddCommentResult.post()
                    return null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            errorMessage = ""
            e.printStackTrace()
        }
        // The original comment text goes back with the result, along with the id, status code and
        // message.
        val finalAddCommentResult =
            AddCommentResult(operationSuccess, id, text, result, errorMessage)
        finalAddCommentResult.post()
        return null
    }
}
