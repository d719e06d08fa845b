/*
 * Sends a user feedback message as a URL-encoded form POST and reports whether the server answered
 * 201. It first makes sure VersionInfo is set up. Only for a non-empty message does it build a
 * body from a reflected AppState value, the version summary and the text. Only when connected does
 * it gather app, build, device, OS, email and user id fields, each URL-encoded, mostly with an
 * Unknown fallback. Errors in any step are caught, and the opened connection is disconnected in
 * finally.
 */
package ru.belrolia.reader5.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.ConnectivityChecker
import com.ErrorLogger
import com.UserAgentProvider
import com.VersionInfo
import java.io.DataOutputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import ru.AppState

internal class FeedbackSender {

    val UTF_8 = "UTF-8"
    val unknownValue = "Unknown"

    fun sendMessage(
        userEmail: String,
        msg: String,
        pApp: String,
        context: Context,
        appId: String,
        userId: String,
        feedbackUrl: String,
    ): Boolean {
        // Stays 0 unless a response code is read, so an empty message, no connectivity or any
        // exception ends in false.
        var responseCode = 0
        if (!VersionInfo.isReady()) {
            VersionInfo.setup(context, appId)
        }
        if (!TextUtils.isEmpty(msg)) {
            var valve = ""
            try {
                // AppState.VALVE is read via reflection
                valve = AppState::class.java.getDeclaredField("VALVE")[null] as String
                // An empty value is replaced by a readable marker so the body still shows that the
                // field was read.
                if (TextUtils.isEmpty(valve)) {
                    valve = "is empty"
                }
            } catch (ex: Exception) {
                // On failure the exception text goes into the body instead, or the empty start
                // value when the exception has no message.
                valve = ex.localizedMessage ?: valve
                ErrorLogger.log(ex)
            }

            val versions = VersionInfo.describe()
            var versionCodeStr: String?
            var versionName: String

            var body: String? = null
            try {
                // The whole body is encoded once, so its line breaks travel inside the single body
                // field as %0A and its spaces as +.
                body = URLEncoder.encode("Valve:" +
                        valve + "\n" +
                        "Versions:" + "\n" +
                        versions + "\n\n" +
                        msg, UTF_8)
            } catch (ignore: UnsupportedEncodingException) {
            }

            // Without connectivity no request is made and the method returns false.
            if (ConnectivityChecker.isConnected(context)) {
                try {
                    // versionName is URL encoded like the other fields.
                    versionName = URLEncoder.encode(context.packageManager.getPackageInfo(context.packageName, 0).versionName, UTF_8)
                } catch (ex: PackageManager.NameNotFoundException) {
                    versionName = unknownValue
                }
                try {
                    // Any failure here, not only a missing package, falls back to Unknown.
                    versionCodeStr = URLEncoder
                        .encode(context.packageManager.getPackageInfo(
                            context.packageName,
                            0).versionCode.toString(),
                            UTF_8)
                } catch (ex: Exception) {
                    versionCodeStr = unknownValue
                }
                var app = ""
                try {
                    app = URLEncoder.encode(pApp, UTF_8)
                } catch (ex: Exception) {
                    ErrorLogger.log(ex)
                    app = unknownValue
                }
                var brand = ""
                // An empty brand is sent as Unknown rather than as an empty field, and the model
                // below is handled the same way.
                val sBrand = Build.BRAND
                if (TextUtils.isEmpty(sBrand)) {
                    brand = unknownValue
                } else {
                    try {
                        brand = URLEncoder.encode(Build.BRAND, UTF_8)
                    } catch (ignore: Exception) {
                        brand = unknownValue
                    }

                }
                var model = ""
                val sModel = Build.MODEL
                if (TextUtils.isEmpty(sModel)) {
                    model = unknownValue
                } else {
                    try {
                        model = URLEncoder.encode(Build.MODEL, UTF_8)
                    } catch (ignore: UnsupportedEncodingException) {
                        model = unknownValue
                    }

                }

                // Keeps Unknown if encoding fails. The SDK number has only digits, so 34 is sent
                // as 34.
                var osVersion = unknownValue
                try {
                    osVersion = URLEncoder.encode(android.os.Build.VERSION.SDK_INT.toString(), UTF_8)
                } catch (ignore: UnsupportedEncodingException) {
                }
                val osName = "android"
                // An empty email is sent as an empty email= field.
                var encodedUserEmail = ""
                if (!TextUtils.isEmpty(userEmail)) {
                    try {
                        encodedUserEmail = URLEncoder.encode(userEmail, UTF_8)
                    } catch (ignore: UnsupportedEncodingException) {
                    }
                }

                // An empty user id is passed through as it is, and if encoding fails the raw id is
                // used.
                var encodedUserId = userId
                if (!TextUtils.isEmpty(userId)) {
                    try {
                        encodedUserId = URLEncoder.encode(userId, UTF_8)
                    } catch (ignore: UnsupportedEncodingException) {
                    }
                }

                // Keys are joined in a fixed order with & and =. Because the values were encoded
                // above, a pApp of "a b" arrives as app=a+b and cannot split the form.
                val data = StringBuilder(300)
                        .append("app=").append(app)
                        .append("&").append("aversion=").append(versionName)
                        .append("&").append("bversion=").append(versionCodeStr)
                        .append("&").append("osname=").append(osName)
                        .append("&").append("osversion=").append(osVersion)
                        .append("&").append("email=").append(encodedUserEmail)
                        .append("&").append("brand=").append(brand)
                        .append("&").append("model=").append(model)
                        .append("&").append("body=").append(body)
                        .append("&").append("installation_id=").append(encodedUserId).toString()

                var conn: HttpURLConnection? = null
                try {
                    // Content-Length is taken from these bytes rather than from the string's
                    // length.
                    val httpData = data.toByteArray(Charset.forName(UTF_8))

                    val twc = URL(feedbackUrl).openConnection() as HttpURLConnection
                    conn = twc
                    twc.doOutput = true
                    // Redirects are not followed, so a 3xx reply is returned as is and counts as
                    // failure.
                    twc.instanceFollowRedirects = false
                    twc.requestMethod = "POST"
                    twc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    twc.setRequestProperty("Charset", UTF_8)
                    twc.setRequestProperty("User-Agent", UserAgentProvider.userAgent(UserAgentProvider.info(context, null)))
                    twc.setRequestProperty("Content-Length", httpData.size.toString())
                    twc.useCaches = false

                    // use closes the stream after writing, before responseCode is read.
                    DataOutputStream(twc.outputStream).use { wr ->
                        wr.write(httpData)
                    }
                    responseCode = twc.responseCode
                } catch (ex: Exception) {
                    ex.printStackTrace()
                } finally {
                    conn?.disconnect()
                }

            }
        }

        // Only 201 counts as success. Any other code, 200 included, gives false.
        return responseCode == 201
    }
}
