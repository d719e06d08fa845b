/*
 * Sends a report of one comment to the server as a form-encoded POST, off the main thread, and
 * posts a ReportCommentResult event with the outcome. The body carries the article and message ids
 * and identifies the user by token, or by installation id when the token is empty. A 204 response
 * counts as success. Otherwise the first entry of a JSON error body supplies the error title and
 * code. Exceptions are printed, not thrown, so a result event is posted on every run.
 */
package com

import com.google.gson.GsonBuilder
import ru.belrolia.reader4.ApiEngineHelper
import com.HandshakeManager
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.setting.PersonalOfficeLoginError
import ru.belrolia.reader4.data.setting.PersonalOfficeLoginErrors
import ru.belrolia.reader4.event.comments.ReportCommentResult
import ru.belrolia.reader4.util.network.WebUtil
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset

class PostCommentReportTask(private val mToken: String, private val mArticleId: String, private val mCommentId: String): BackgroundTask<Void?, Void?, Void?>() {
    internal val UTF_8 = "UTF-8"

    override fun doInBackground(vararg params: Void?): Void? {
        var errorCode = ""
        var error = ""
        var success: Boolean = false

        val query: StringBuilder = StringBuilder(300)
        query.append("issuer=")
        query.append("rian")
        query.append("&article_id=")
        query.append(URLEncoder.encode(mArticleId, UTF_8))
        query.append("&message_id=")
        query.append(URLEncoder.encode(mCommentId, UTF_8))

        // An empty token falls back to the installation id from ApiEngineHelper, so exactly one of
        // the two identifiers is sent.
        if (mToken.isNotEmpty()) {
            query.append("&token=")
            query.append(URLEncoder.encode(mToken, UTF_8))
        } else {
            query.append("&installation_id=")
            query.append(URLEncoder.encode("${ApiEngineHelper.getInstance().getUserId(ReaderApp.getInstance())}", UTF_8))
        }

        val postData= query.toString()

        var connection: HttpURLConnection? = null
        var reader: BufferedReader? = null

        try {
            // Content-Length uses the UTF-8 byte count, not the string length; the two differ
            // whenever an id holds non-ASCII characters.
            val data = postData.toByteArray(Charset.forName(UTF_8))
            val postDataLength = data.size
            val baseUrl = HandshakeManager.getSourceUrl(350)!!
            val url = URL("$baseUrl/messages/report")
            connection = url.openConnection() as HttpURLConnection
            connection.setDoOutput(true)
            // Redirects are not followed, so a 3xx status is not 204 and is handled as a failure.
            connection.setInstanceFollowRedirects(false)
            connection.setRequestMethod("POST")
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.setRequestProperty("Charset", UTF_8)
            connection.setRequestProperty("User-Agent", WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(
                ReaderApp.getInstance()
            )))
            connection.setRequestProperty("Content-Length", postDataLength.toString())
            connection.setUseCaches(false)
            val outputStream = DataOutputStream(connection.getOutputStream())
            outputStream.write(data)
            outputStream.close()

            // Only 204 is success; any other status, including 200, takes the error path.
            success = connection.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT

            if (!success) {
                reader = BufferedReader(InputStreamReader(connection.errorStream))

                // Only the first line of the error body is parsed, and blank fields in the first
                // error leave errorCode and error as empty strings.
                val errorString = reader.readLine()
                val gson = GsonBuilder().create()
                val loginErrors = gson.fromJson(errorString, PersonalOfficeLoginErrors::class.java)

                val loginError: PersonalOfficeLoginError? =
                    if (loginErrors.errors != null && loginErrors.errors.size > 0) loginErrors.errors[0] else null

                if (loginError != null) {
                    if (loginError.title.isNotEmpty()) {
                        error = loginError.title
                    }
                    if (loginError.code.isNotEmpty()) {
                        errorCode = loginError.code
                    }
                }
                reader.close()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            connection?.disconnect()
        }

        // This runs after the try block, so a caught exception still posts a result, with success
        // left false.
        ReportCommentResult(success, mCommentId, errorCode, error).post()

        return null
    }
}
