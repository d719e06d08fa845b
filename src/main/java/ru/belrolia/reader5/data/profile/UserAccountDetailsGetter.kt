/*
 * Fetches the user's profile for a token with an HTTP GET, caches the name, email and avatar URL
 * in preferences on success, and packs the outcome into an AccountDetails. The request URL is a
 * base from HandshakeManager plus an issuer and token query. A 200 response body is parsed as a
 * profile, and any other status body is parsed as an error list whose first entry supplies the
 * message. Any exception yields an unsuccessful result. The call blocks on network I/O, so it must
 * not run on the Android main thread.
 */
package ru.belrolia.reader5.data.profile

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import ru.belrolia.reader4.ApiEngineHelper
import com.HandshakeManager
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.setting.PersonalOfficeDownloadProfileErrors
import ru.belrolia.reader4.data.setting.PersonalOfficeDownloadProfileResponse
import ru.belrolia.reader4.util.network.WebUtil
import ru.belrolia.reader5.settings.prefs
import ru.belrolia.reader5.settings.set

fun getUserAccountDetails(token: String): AccountDetails {
    var gson: Gson
    var r: BufferedReader? = null
    var isSuccessful = false
    var displayName = ""
    var email = ""
    var avatarUrl = ""
    // The token is form-encoded, so the query reads ?issuer=rian&token= followed by the encoded
    // token text.
    val sb = StringBuilder(300).apply {
        append("?issuer=")
        append("rian")
        append("&token=")
        append(URLEncoder.encode(token, "UTF-8"))
    }
    var errorMessage: String = ""

    try {
        // The !! throws when no base URL is returned, and the catch below turns that into an
        // unsuccessful result.
        val sourceURL = HandshakeManager.getSourceUrl(180)!! + sb.toString()
        val url = URL(sourceURL)
        val conn: HttpURLConnection = url.openConnection() as HttpURLConnection

        conn.requestMethod = "GET"

        conn.setRequestProperty(
            "User-Agent", WebUtil
                .getCheckedUserAgentValue(
                    ApiEngineHelper.getInstance().getUserAgent(
                        ReaderApp.getInstance()
                    )
                )
        )

        // Only status 200 counts as success. Any other code, including other 2xx codes, selects
        // the error stream and the error parsing branch.
        isSuccessful = conn.responseCode == HttpURLConnection.HTTP_OK

        r = BufferedReader(
            InputStreamReader(
                if (isSuccessful)
                    conn.inputStream
                else
                    conn.errorStream
            )
        )

        if (isSuccessful) {
            gson = GsonBuilder().create()
            // Only the first line of the body is parsed, so the JSON must arrive on a single line.
            val response = gson.fromJson(r.readLine(), PersonalOfficeDownloadProfileResponse::class.java)
            displayName = response.profile.displayName
            email = response.profile.email
            avatarUrl = response.profile.avatarUrl
            // The fetched values are stored in preferences before the result is returned, so other
            // code can read them later.
            prefs().set("user_name", displayName)
            prefs().set("user_email", email)
            prefs().set("user_avatar_url", avatarUrl)
            r.close()
        } else {
            gson = GsonBuilder().create()
            val response = gson.fromJson(r.readLine(), PersonalOfficeDownloadProfileErrors::class.java)
            // Uses the first error when the list is present and non-empty. The detail is preferred
            // over the title, and the message is empty when both are empty or no error exists.
            val error = if (response.errors != null && response.errors.size > 0) response.errors[0] else null
            errorMessage = if (error == null) {
                ""
            } else if (error.detail.isNotEmpty()) {
                error.detail
            } else if (error.title.isNotEmpty()) {
                error.title
            } else {
                ""
            }
        }

    } catch (e: Exception) {
        e.printStackTrace()
        // Any failure, such as a missing base URL or unparsable JSON, makes the result
        // unsuccessful with an empty message. Profile fields assigned before the exception keep
        // their values.
        isSuccessful = false
        errorMessage = ""
    } finally {
        // Closing here covers the error branch and exceptions. On success the reader was already
        // closed above.
        r?.close()
    }
    return AccountDetails(
        isSuccessful = isSuccessful,
        displayName = displayName,
        email = email,
        avatarUrl = avatarUrl,
        errorMessage = errorMessage
    )
}
