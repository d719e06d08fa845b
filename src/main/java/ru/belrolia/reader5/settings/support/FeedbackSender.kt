/*
 * Sends user feedback to a server as a URL-encoded form POST. sendMessage first builds a body text
 * from a reflected VALVE value, the SDK versions info and the message. If the network and the
 * handshake are both available, it then adds the app version, device and user fields. Each field
 * has a default for when reading or encoding fails. After a request that throws no exception,
 * ApiEngineHelper.commitStringDutyValues is called.
 */
package ru.belrolia.reader5.settings.support

import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.AppSettings
import com.ErrorLogger
import com.SdkVersions
import java.io.DataOutputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import ru.belrolia.reader4.ApiEngineHelper
import com.HandshakeManager
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.util.network.NetworkHelper
import ru.belrolia.reader4.util.network.WebUtil

public class FeedbackSender() {
    /**
     * The charset name, used for URLEncoder.encode and for the request bytes.
     */
    public val UTF_8: String = "UTF-8"

    /**
     * Returns true only when msg is non-empty, network and handshake are available, no exception
     * occurs and the server answers 201. Any other status, such as 200, returns false.
     */
    public fun sendMessage(userEmail: String, msg: String): Boolean {
        var success = false
        var valveName: String = ""
        var versionsInfo: String? = ""

        if (!SdkVersions.areVersionsAvailable()) {
            SdkVersions.loadVersions()
        }

        if (!TextUtils.isEmpty(msg)) {
            try {
                // get(null) reads a static field by reflection. An empty value becomes "is empty".
                // Any failure (missing class, missing field, or a value that is not a String) logs
                // the exception and uses its message, or keeps "" when the message is null.
                valveName = Class.forName("ru.AppState").getDeclaredField("VALVE").get(null) as String
                if (TextUtils.isEmpty(valveName)) {
                    valveName = "is empty"
                }
            } catch (e: Exception) {
                val localizedMessage = e.localizedMessage
                valveName = localizedMessage ?: valveName
                ErrorLogger.logException(e)
            }

            try {
                // The body text is "Valve:<name>\nVersions:\n<info>\n\n<msg>", encoded once as a
                // single form value. If encoding fails, the stored feedback email is cleared and
                // versionsInfo becomes null, which StringBuilder appends as the text "null".
                versionsInfo = URLEncoder.encode(
                    "Valve:" + valveName + "\nVersions:\n" +
                            SdkVersions.getVersionsInfo() + "\n\n" + msg, UTF_8
                )
            } catch (e: UnsupportedEncodingException) {
                AppSettings.setFeedbackEmail("")
                versionsInfo = null
            }

            if (NetworkHelper.isInternetAvailable() && HandshakeManager.isHandshakeLoaded()) {
                if (!SdkVersions.areVersionsAvailable()) {
                    SdkVersions.loadVersions()
                }

                // These defaults stay in place wherever a value is empty or a catch block is
                // empty.
                var appName = ""
                var osName = ""
                var appVersion = "Unknown"
                var builderVersion = "Unknown"
                var osVersion = "Unknown"
                var brand = "Unknown"
                var model = "Unknown"
                var email = ""
                var id: String? = null

                try {
                    appVersion = URLEncoder.encode(ReaderApp.getInstance2().packageManager
                        .getPackageInfo(ReaderApp.getInstance2().packageName, 0).versionName, UTF_8)
                } catch (e: PackageManager.NameNotFoundException) {
                }

                try {
                    // versionCode is turned into text before encoding, so 123 becomes "123".
                    builderVersion = URLEncoder.encode(
                        ReaderApp.getInstance2().packageManager.getPackageInfo(
                            ReaderApp.getInstance2().packageName, 0
                        ).versionCode.toString(), UTF_8
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                } catch (e: UnsupportedEncodingException) {
                }

                try {
                    appName = URLEncoder.encode("rian", UTF_8)
                } catch (e: UnsupportedEncodingException) {
                    ErrorLogger.logException(e)
                    appName = "Unknown"
                }

                // An empty brand, and likewise an empty model below, keeps "Unknown".
                val rawBrand: String = Build.BRAND
                if (!TextUtils.isEmpty(rawBrand)) {
                    try {
                        brand = URLEncoder.encode(rawBrand, UTF_8)
                    } catch (e: UnsupportedEncodingException) {
                    }
                }

                val rawModel: String = Build.MODEL
                if (!TextUtils.isEmpty(rawModel)) {
                    try {
                        model = URLEncoder.encode(rawModel, UTF_8)
                    } catch (e: UnsupportedEncodingException) {
                    }
                }

                osName = "android"

                try {
                    // The OS version is the SDK level number, so 30 becomes "30".
                    osVersion = URLEncoder.encode(Build.VERSION.SDK_INT.toString(), UTF_8)
                } catch (e: UnsupportedEncodingException) {
                }

                if (!TextUtils.isEmpty(userEmail)) {
                    try {
                        email = URLEncoder.encode(userEmail, UTF_8)
                    } catch (e: UnsupportedEncodingException) {
                    }
                }

                // A non-empty id is replaced by its encoded form; if encoding fails, id stays
                // null. A null userId is appended as "null", and an empty one as nothing.
                var userId: String? = ApiEngineHelper.getInstance().getUserId(ReaderApp.getInstance2())
                if (!TextUtils.isEmpty(userId)) {
                    try {
                        id = URLEncoder.encode(userId, UTF_8)
                    } catch (e: UnsupportedEncodingException) {
                    }
                    userId = id
                }

                // The fields come out in a fixed order, for example
                // "app=rian&aversion=1.0&...&installation_id=abc". The value 300 is only the
                // builder's starting capacity.
                val requestBody = StringBuilder(300).append("app=").append(appName).append("&aversion=")
                    .append(appVersion).append("&bversion=").append(builderVersion).append("&osname=")
                    .append(osName).append("&osversion=").append(osVersion).append("&email=").append(email)
                    .append("&brand=").append(brand).append("&model=").append(model).append("&body=")
                    .append(versionsInfo).append("&installation_id=").append(userId).toString()

                try {
                    // Content-Length is the byte count of the UTF-8 body.
                    val bytes = requestBody.toByteArray(Charset.forName(UTF_8))
                    val length = bytes.size
                    val url = HandshakeManager.getSourceUrl(110)
                    val connection = URL(url).openConnection() as HttpURLConnection
                    connection.doOutput = true
                    // Redirects are not followed, so a 3xx status is returned as it is and counts
                    // as failure.
                    connection.instanceFollowRedirects = false
                    connection.requestMethod = "POST"
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    connection.setRequestProperty("Charset", UTF_8)
                    connection.setRequestProperty(
                        "User-Agent",
                        WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance2()))
                    )
                    connection.setRequestProperty("Content-Length", length.toString())
                    connection.useCaches = false
                    try {
                        // use closes the stream after the write, and reading responseCode then
                        // waits for the server. The finally block disconnects even when the write
                        // or the read throws, and the exception then reaches the outer catch.
                        val stream = DataOutputStream(connection.outputStream)
                        stream.use { it.write(bytes) }
                        if (connection.responseCode == 201) {
                            success = true
                        }
                    } finally {
                        connection.disconnect()
                    }

                    // This runs after any completed request, whatever its status, but it is
                    // skipped when the request throws.
                    ApiEngineHelper.getInstance().commitStringDutyValues()
                } catch (e: Exception) {
                    // Exceptions are only printed, so success stays false.
                    e.printStackTrace()
                }
            }
        }

        return success
    }
}
