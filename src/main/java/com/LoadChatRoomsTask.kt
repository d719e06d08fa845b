/*
 * ChatRoomsTask (its caller's name for it). Fetches the list of comment chat rooms with a GET request and reports it as a
 * CommentChatRoomsResult event. The caller is identified by token when one is given, otherwise by
 * the installation's user id. A 200 response is parsed as CommentChatRoomsResponse. Any other
 * status has its error body parsed as PersonalOfficeLoginErrors, and the first error's title
 * becomes the message. Exceptions post a failure with code 0 and an empty message.
 */
package com

import com.google.gson.GsonBuilder
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import ru.belrolia.reader4.ApiEngineHelper
import com.HandshakeManager
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.comment.CommentChatRoomsResponse
import ru.belrolia.reader4.data.setting.PersonalOfficeLoginError
import ru.belrolia.reader4.data.setting.PersonalOfficeLoginErrors
import ru.belrolia.reader4.event.comments.CommentChatRoomsResult
import ru.belrolia.reader4.util.network.WebUtil

class ChatRoomsTask(private val pIssuer: String, private val pToken: String) :
    BackgroundTask<Void, Void, Void>() {

    override fun doInBackground(vararg params: Void): Void? {
        var isSuccessful = false
        val sb = StringBuilder(300)
        // The query starts with "?" because it is appended directly after the path.
        sb.append("?issuer=").append(pIssuer)
        var errorCode = 0
        var message = ""
        // An empty token switches identification to installation_id, so exactly one of the two
        // parameters is sent.
        if (pToken.isNotEmpty()) {
            sb.append("&token=").append(URLEncoder.encode(pToken, "UTF-8"))
        } else {
            sb.append("&installation_id=").append(ApiEngineHelper.getInstance().getUserId(ReaderApp.getInstance()))
        }

        try {
            val query = sb.toString()
            var url = HandshakeManager.getSourceUrl(350)
            // For example, with token t1 this gives "<base>/rooms?issuer=rian&token=t1".
            url = "$url/rooms$query"
            val getUrl = URL(url)
            val getConnection = getUrl.openConnection() as HttpURLConnection
            getConnection.requestMethod = "GET"
            getConnection.setRequestProperty("User-Agent",
                WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance()
                    .getUserAgent(ReaderApp.getInstance())))
            // Only status 200 counts as success; any other code, including another 2xx, takes the
            // error branch.
            isSuccessful = getConnection.responseCode == HttpURLConnection.HTTP_OK
            if (isSuccessful) {
                val reader = BufferedReader(InputStreamReader(getConnection.inputStream))
                reader.use {
                    // Only the first line is read, so the JSON must arrive on a single line.
                    val result = reader.readLine()
                    val response = GsonBuilder().create().fromJson(result, CommentChatRoomsResponse::class.java)
                    // The event is posted before the reader is closed; if posting throws, the catch
                    // block posts a second, failing result.
                    CommentChatRoomsResult(true, response, 0, "").post()
                }
            } else {
                val reader = BufferedReader(InputStreamReader(getConnection.errorStream))
                reader.use {
                    val result = reader.readLine()
                    val response =
                        GsonBuilder().create().fromJson(result, PersonalOfficeLoginErrors::class.java)
                    var error: PersonalOfficeLoginError? = null
                    // If errors is null or empty, error stays null and the event reports code 0 with
                    // an empty message.
                    if (response.errors != null && response.errors!!.size > 0) {
                        error = response.errors!![0]
                    }
                    if (error != null) {
                        message = if (error.title!!.isNotEmpty()) error.title!! else ""
                        // The HTTP status is recorded only when an error entry was found.
                        errorCode = getConnection.responseCode
                    }

                    CommentChatRoomsResult(false, null, errorCode, message).post()
                }
            }
        } catch (e: Exception) {
            CommentChatRoomsResult(false, null, 0, "").post()
            e.printStackTrace()
        }

        return null
    }

}
