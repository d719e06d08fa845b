package com

import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.event.comments.BlockUserResult
import ru.belrolia.reader4.util.network.WebUtil

/**
 * Blocks a chat user with a POST, or unblocks them with a DELETE, on the chat source's
 * "/message/block" (hs:450), like BlockCommentTask does for one comment. A BlockUserResult is
 * always posted, even when the request throws.
 */
class BlockUserTask(
        val mToken: String,
        val mIssuer: String,
        val mArticleId: String,
        val mUserId: String,
        val block: Boolean
    ) : BackgroundTask<Void?, Void?, Void?>() {
    private val charsetName = "UTF-8"

    override fun doInBackground(vararg params: Void?): Void? {
        val queryString = StringBuilder(300)
            .append("issuer=").append(URLEncoder.encode(mIssuer, charsetName))
            .append("&user_id=").append(URLEncoder.encode(mUserId, charsetName))
            .append("&token=").append(URLEncoder.encode(mToken, charsetName))
            .toString()
        var statusDone = false
        var connection: HttpURLConnection? = null
        try {
            val queryStringBytes = queryString.toByteArray(Charset.forName(charsetName))
            val path = StringBuilder(HandshakeManager.getSourceUrl(450)!!).append("/message/block")
            if (!block) {
                path.append("?").append(queryString)
            }
            connection = URL(path.toString()).openConnection() as HttpURLConnection
            connection.setRequestProperty("User-Agent", WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance2())))
            if (block) {
                connection.setDoOutput(true)
                connection.setRequestMethod("POST")
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.setRequestProperty("Charset", charsetName)
                connection.setRequestProperty("Content-Length", queryStringBytes.size.toString())
                connection.setUseCaches(false)
                val out = DataOutputStream(connection.getOutputStream())
                out.write(queryStringBytes)
                out.close()
            } else {
                connection.setRequestMethod("DELETE")
            }
            // The status is read first: it sends the request, and the error stream stands only
            // once the answer is in.
            statusDone = connection.responseCode < HttpURLConnection.HTTP_BAD_REQUEST && connection.errorStream == null
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            connection?.disconnect()
        }
        BlockUserResult(statusDone, mArticleId, mUserId, block).post()
        return null
    }
}
