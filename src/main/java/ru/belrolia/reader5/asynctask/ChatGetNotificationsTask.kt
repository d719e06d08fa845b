/*
 * Reads the current chat notification states for a token and an optional article with a GET to the
 * notifications state endpoint. It stores the trimmed response body through
 * GlobalInjectionsKt.setChatNotificationStates and posts that body as a
 * ChatGetNotificationStatesResult event. The query string is built before the connection opens and
 * is appended straight after the path. Nothing is stored or posted when the URL is empty, when an
 * error stream is present or when any step throws.
 */
package ru.belrolia.reader5.asynctask

import android.text.TextUtils
import com.BackgroundTask
import com.HandshakeManager
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.event.ChatGetNotificationStatesResult
import ru.belrolia.reader4.util.network.WebUtil
import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

class ChatGetNotificationsTask(private val mToken: String, private val mArticleId: String?) : BackgroundTask<Void?, Void?, Void?>() {

    override fun doInBackground(vararg params: Void?): Void? {

        val url: String
        val isOk: Boolean
        var res: HttpURLConnection

        val builder = StringBuilder(300)
        // The query starts with '?' because it is joined directly onto the path.
        builder.append("?issuer=").append("rian")

        builder.append("&token=").append(URLEncoder.encode(mToken, "UTF-8"))

        if (mArticleId != null) {
            builder.append("&article_id=").append(URLEncoder.encode(mArticleId, "UTF-8"))
        }

        val getData = builder.toString()

        try {
            val baseUrl = HandshakeManager.getSourceUrl(450)
            url = baseUrl!! + "/notifications/state" + getData

            if (!TextUtils.isEmpty(url)) {
                val url1 = URL(url)
                res = url1.openConnection() as HttpURLConnection

                res.requestMethod = "GET"
                res.setRequestProperty(
                    "User-Agent",
                    WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()))
                )

                // A missing error stream is taken as success, and only then is the body read.
                isOk = res.errorStream == null

            } else {
                return null
            }

            if (isOk) {
                // The finally block disconnects even when reading throws.
                var result: String = try {
                    BufferedReader(InputStreamReader(res.inputStream)).use { it.readText() }
                } finally {
                    res.disconnect()
                }

                // Drops the first and last character, so "[x]" becomes "x". A body shorter than
                // two characters makes substring throw, which the catch swallows.
                result = result.substring(1, result.length - 1)

                GlobalInjectionsKt.setChatNotificationStates(result)

                ChatGetNotificationStatesResult(result).post()
            } else {
                res.disconnect()
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return null
    }
}
