/*
 * Sends a form-encoded PATCH to the notifications state endpoint that turns chat notifications on
 * or off for a token and, optionally, one article, then posts a ChatChangeNotificationStateResult
 * event with the outcome. doInBackground builds the body first, then gets the base URL from
 * HandshakeManager, writes the bytes over an HttpURLConnection and releases it. The normal and
 * exception paths both post the event, with the second flag true when mActive equals "1". An empty
 * URL posts false for both flags.
 */
package ru.belrolia.reader5.asynctask

import android.text.TextUtils
import com.BackgroundTask
import com.HandshakeManager
import java.io.DataOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.event.ChatChangeNotificationStateResult
import ru.belrolia.reader4.util.network.WebUtil

class ChatChangeNotificationStateTask(
    private val mToken: String,
    private val mArticleId: String?,
    private val mActive: String
) : BackgroundTask<Void?, Void?, Void?>() {
    /**
     * One charset name serves both for URL-encoding the fields and for turning the body into
     * bytes.
     */
    private val utf8: String = "UTF-8"

    override fun doInBackground(vararg params: Void?): Void? {
        val url: String
        var isOk = false
        val builder = StringBuilder(300)
        builder.append("issuer=").append("rian")

        builder.append("&token=").append(URLEncoder.encode(mToken, utf8))
        builder.append("&is_active=").append(mActive)

        // A null article id leaves the field out. For example, token "a b" with active "1" gives
        // issuer=rian&token=a+b&is_active=1.
        if (mArticleId != null) {
            builder.append("&article_id=").append(URLEncoder.encode(mArticleId, utf8))
        }

        // The token and id are form-encoded, so one holding '&' or '=' stays one form field.
        val postData = builder.toString()

        var res: HttpURLConnection
        var bytes: ByteArray? = null
        var os: OutputStream? = null
        try {
            val charset = Charset.forName(utf8)
            bytes = postData.toByteArray(charset)
            // Content-Length is the byte count of the encoded body, not its character count.
            val postDataLength = bytes!!.size

            val baseUrl = HandshakeManager.getSourceUrl(450)
            // A null base URL throws here, and the catch below turns that into a failed result.
            url = baseUrl!! + "/notifications/state"

            if (!TextUtils.isEmpty(url)) {
                val url1 = URL(url)
                res = url1.openConnection() as HttpURLConnection

                res.doOutput = true
                res.instanceFollowRedirects = false
                res.requestMethod = "PATCH"
                res.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                res.setRequestProperty("Charset", utf8)
                res.setRequestProperty(
                    "User-Agent",
                    WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()))
                )
                res.setRequestProperty("Content-Length", Integer.toString(postDataLength))
                res.useCaches = false

                try {
                    os = DataOutputStream(res.outputStream)
                    os.write(bytes)
                    os.close()
                    // The request counts as succeeded when, after the body is written, the
                    // connection reports no error stream.
                    isOk = res.errorStream == null
                } finally {
                    // This runs even when the write throws, so the connection is released before
                    // the outer catch records failure.
                    os?.close()
                    res.disconnect()
                }
            } else {
                ChatChangeNotificationStateResult(false, false).post()
                return null
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
            isOk = false
        }

        ChatChangeNotificationStateResult(isOk, mActive == "1").post()

        return null
    }

}
