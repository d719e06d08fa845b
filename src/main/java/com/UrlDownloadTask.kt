package com

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import ru.belrolia.fullscreenplayer.LatestVideoOpenUiState
import ru.belrolia.reader4.ReaderApp

/**
 * Fetches a video link off the main thread and hands what it finds to the player the device has:
 * the link is requested (redirects followed), and on a successful answer its final address opens
 * with the answer's media type. While it works the article's media rows show their progress mark
 * ([LatestVideoOpenStateSource]). A link that cannot be fetched or answers with an error opens
 * nothing; the failure is logged.
 */
class UrlDownloadTask(private val url: String) : Runnable {

    override fun run() {
        val state = LatestVideoOpenStateSource.instance
        state.set(LatestVideoOpenUiState.PROCESSING)
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = true
            try {
                val code = connection.responseCode
                if (code !in 200..299) {
                    throw IOException("$url answered $code")
                }
                val intent = Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.parse(connection.url.toString()), connection.contentType?.substringBefore(';')?.trim())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ReaderApp.getInstance().mainHandler.post {
                    try {
                        ReaderApp.getInstance().startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        ErrorLogger.log(e)
                    }
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            ErrorLogger.log(e)
        } finally {
            state.set(LatestVideoOpenUiState.DONE)
        }
    }
}
