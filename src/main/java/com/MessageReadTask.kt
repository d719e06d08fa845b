/*
 * Marks one chat message as read with a form-encoded POST and reports the outcome as a
 * ChatMessagesReadResult event. doInBackground builds the body from the constructor fields and
 * posts it to the source URL returned by HandshakeManager. It then posts the event whether the
 * request succeeded or failed.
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
import ru.belrolia.reader4.event.comments.ChatMessagesReadResult
import ru.belrolia.reader4.util.network.WebUtil

class MessageReadTask(
	val token: String,
	val issuer: String,
	val articleId: String,
	val commentId: String,
	val publishedAt: Long
) : BackgroundTask<Void, Void, Void>() {

	val charsetName = "UTF-8"

	override fun doInBackground(vararg voidArray: Void): Void? {

		// These defaults survive any exception thrown before the response is read, so a connection
		// failure is reported as false, status 0 and an empty message.
		var result = false
		var statusCode = 0
		var errorMessage = ""

		// Values are form-encoded, so a token holding '+', '&' or '=' arrives unchanged.
		val data = StringBuilder(300)
			.append("issuer=").append(URLEncoder.encode(issuer, charsetName))
			.append("&token=").append(URLEncoder.encode(token, charsetName))
			.append("&room_id=").append(URLEncoder.encode(articleId, charsetName))
			.append("&message_id=").append(URLEncoder.encode(commentId, charsetName))
			.append("&message_published_at=").append(publishedAt)
			.toString()

		try {
			val charset = Charset.forName(charsetName)
			val postData = data.toByteArray(charset)
			val postDataLength = postData.size
			// The !! throws if HandshakeManager returns null, and the catch below turns that into
			// a failed result.
			val uri = "${HandshakeManager.getSourceUrl(450)!!}/message/read"

			val url = URL(uri)
			(url.openConnection() as HttpURLConnection).run {
				doOutput = true
				instanceFollowRedirects = false
				requestMethod = "POST"
				setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
				setRequestProperty("Charset", charsetName)
				setRequestProperty("User-Agent", WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance())))
				// The header counts encoded bytes; here that equals the string length, because
				// every character in the body is ASCII.
				setRequestProperty("Content-Length", Integer.toString(postDataLength))
				useCaches = false
				DataOutputStream(outputStream).apply {
					write(postData)
					close()
				}
				// The server answers 204 when the message was marked as read
				result = responseCode == HttpURLConnection.HTTP_NO_CONTENT
				// The status and error text are filled only on a non-204 reply, so success reports
				// 0 and an empty string.
				if (!result) {
					statusCode = responseCode
					errorMessage = ReaderApp.getInstance().resources.getString(R.string.comments_connection_error_try_later)
				}
			}

		} catch (e: Exception) {
			e.printStackTrace()
		}

		// This sits outside the try, so listeners receive a result after both success and failure.
		ChatMessagesReadResult(result, statusCode, errorMessage).post()

		return null
	}
}
