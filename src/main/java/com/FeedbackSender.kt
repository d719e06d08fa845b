/*
 * Sends user feedback as a form-encoded POST and blocks repeat sends of the same text. A
 * last-message string shared across the process and guarded by a lock is claimed before the
 * request. It is restored to its previous value if the device is offline, the request throws, or
 * the server answers with anything other than 201. The body combines a string field read by
 * reflection, version details from VersionInfo and the user's text. The app, version and device
 * fields are each URL-encoded separately and fall back to "Unknown".
 */
package com

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import java.io.DataOutputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import ru.AppState
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.util.network.NetworkHelper
import ru.belrolia.reader4.util.network.WebUtil

/**
 * Отправляет отзыв
 */
class FeedbackSender {
    /**
     * Every URLEncoder call and the conversion of the POST body to bytes use this charset.
     */
    private val charsetName = "UTF-8"
    /**
     * Fallback for any app, version or device field that is empty or cannot be read or encoded.
     */
    private val unknownText = "Unknown"

    /**
     * Посылаем отзыв POST-запросом на feedbackUrl
     */
    fun sendFeedback(userEmail: String, msg: String, pApp: String, context: Context,
            appId: String, userId: String, feedbackUrl: String): Boolean {
        // Runs the network request on the calling thread. Returns true without sending when msg
        // equals the last claimed message; otherwise returns true only if the server answered 201.
        var previousMessage = ""
        // The comparison and the claim happen under one lock, so two concurrent calls with the
        // same text send it only once. previousMessage keeps the value to restore on failure.
        synchronized(lock) {
            if (msg == lastFeedbackMessage) {
                return true
            }
            previousMessage = lastFeedbackMessage
            lastFeedbackMessage = msg
        }
        // Initialised here so that describeVersions below has data to put into the body.
        if (!VersionInfo.hasAllVersions()) {
            VersionInfo.initVersionReporting(context, appId)
        }
        var code: String?
        var errTxt: String? = ""
        var ex: Exception? = null
        var feedback = true
        // An empty msg that differs from the last message skips sending and returns false.
        if (!TextUtils.isEmpty(msg)) {
            try {
                // Reads a static String field of AppState by reflection, passing a null receiver.
                // An empty value becomes "is empty"; on failure the exception's message takes its
                // place and the exception is logged.
                code = AppState::class.java.getDeclaredField("VALVE")[null] as String
                if (TextUtils.isEmpty(code)) code = "is empty"
            } catch (e: Exception) {
                ex = e
                code = errTxt
            }
            if (ex != null) {
                code = ex.localizedMessage ?: errTxt
                ErrorLogger.log(ex)
            }
            var encodeCode: String? = null
            try {
                // The whole body is encoded as one form value, so its newlines, colons and spaces
                // become "%0A", "%3A" and "+".
                encodeCode = URLEncoder.encode(
                    "Valve:" + code + "\nVersions:\n"
                            + VersionInfo.describeVersions() + "\n\n" + msg, charsetName
                )
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            // When offline, the method returns false and the previous message is restored, so the
            // same text can be retried.
            if (NetworkHelper.isInternetAvailable()) {
                var versionName: String? = unknownText
                var versionCode: String? = unknownText
                val packageManager = context.packageManager
                val packageName = context.packageName
                try {
                    // A NameNotFoundException leaves versionName as "Unknown".
                    versionName = URLEncoder.encode(packageManager.getPackageInfo(packageName, 0).versionName, charsetName)
                } catch (ignored: PackageManager.NameNotFoundException) {
                }
                try {
                    // The version code is turned into a decimal string before encoding; any
                    // failure keeps "Unknown".
                    versionCode = packageManager.getPackageInfo(packageName, 0).versionCode.toString()
                    versionCode = URLEncoder.encode(versionCode, charsetName)
                } catch (ignored: Exception) {
                }
                var encodeMail: String? = userEmail
                var encodePlatform: String
                var encodeApp = unknownText
                try {
                    encodeApp = URLEncoder.encode(pApp, charsetName)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
                var brand = Build.BRAND
                // Brand and model are encoded so that spaces become "+"; for example "AB 12" is
                // sent as "AB+12".
                brand = if (TextUtils.isEmpty(brand)) unknownText else run {
                    try {
                        URLEncoder.encode(brand, charsetName)
                    } catch (ignored: Exception) {
                        unknownText
                    }
                }
                var model = Build.MODEL
                model = if (TextUtils.isEmpty(model)) unknownText else {
                    try {
                        URLEncoder.encode(model, charsetName)
                    } catch (e: UnsupportedEncodingException) {
                        unknownText
                    }
                }
                var os = Build.VERSION.SDK_INT.toString()
                try {
                    os = URLEncoder.encode(os, charsetName)
                } catch (e: UnsupportedEncodingException) {
                    os = unknownText
                }
                // An empty email is sent as an empty field, not as "Unknown".
                if (!TextUtils.isEmpty(encodeMail)) {
                    try {
                        encodeMail = URLEncoder.encode(encodeMail, charsetName)
                    } catch (e: UnsupportedEncodingException) {
                        encodeMail = ""
                        e.printStackTrace()
                    }
                } else {
                    encodeMail = ""
                }
                // userId goes out unencoded only when it is empty or when encoding throws.
                if (!TextUtils.isEmpty(userId)) {
                    try {
                        encodePlatform = URLEncoder.encode(userId, charsetName)
                    } catch (e: UnsupportedEncodingException) {
                        encodePlatform = userId
                        e.printStackTrace()
                    }
                } else {
                    encodePlatform = userId
                }
                // Produces app=...&aversion=...&...&installation_id=..., with every value already
                // encoded above and osname fixed to android.
                val sb = StringBuilder(300)
                sb.append("app")
                        .append("=")
                        .append(encodeApp)
                        .append("&aversion")
                        .append("=")
                        .append(versionName)
                        .append("&bversion")
                        .append("=")
                        .append(versionCode)
                        .append("&osname")
                        .append("=")
                        .append("android")
                        .append("&osversion")
                        .append("=")
                        .append(os)
                        .append("&email")
                        .append("=")
                        .append(encodeMail)
                        .append("&brand")
                        .append("=")
                        .append(brand)
                        .append("&model")
                        .append("=")
                        .append(model)
                        .append("&body")
                        .append("=")
                        .append(encodeCode)
                        .append("&installation_id")
                        .append("=")
                        .append(encodePlatform)
                val urlParameters = sb.toString()
                // The Content-Length header counts bytes; after URL encoding every character is
                // ASCII, so the byte and character counts are equal.
                val postData = urlParameters.toByteArray(Charset.forName(charsetName))
                val postDataLength = postData.size
                var connection: HttpURLConnection? = null
                try {
                    val url = URL(feedbackUrl)
                    connection = url.openConnection() as HttpURLConnection
                    connection.doOutput = true
                    // Redirects are not followed, so a 3xx answer counts as a failure below.
                    connection.instanceFollowRedirects = false
                    connection.requestMethod = "POST"
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    connection.setRequestProperty("Charset", charsetName)
                    connection.setRequestProperty("User-Agent", WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(context)))
                    connection.setRequestProperty("Content-Length", Integer.toString(postDataLength))
                    connection.useCaches = false
                    val out = DataOutputStream(connection.outputStream)
                    // use closes the stream after writing; reading responseCode then completes the
                    // exchange.
                    out.use { it.write(postData) }
                    val resCode = connection.responseCode
                    // Only 201 Created counts as success; a 200 answer, for example, gives false.
                    feedback = resCode == HttpURLConnection.HTTP_CREATED
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On a network or I/O error this restores previousMessage and returns false,
                    // so the same text can be retried.
                    connection?.disconnect()
                    synchronized(lock) {
                        lastFeedbackMessage = previousMessage
                    }
                    return false
                }
                synchronized(lock) {
                    // A non-201 answer also restores the previous message, so the same text can be
                    // sent again.
                    lastFeedbackMessage = if (feedback) msg else previousMessage
                }
                try {
                    connection?.disconnect()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                synchronized(lock) {
                    lastFeedbackMessage = previousMessage
                }
                feedback = false
            }
        } else {
            feedback = false
        }
        return feedback
    }

    companion object {
        /**
         * Held in the companion, so the lock and the last message are shared by every
         * FeedbackSender in the process.
         */
        private val lock = Object()
        /**
         * Holds the message last sent successfully or currently being sent; it starts empty.
         */
        private var lastFeedbackMessage = ""
    }
}
