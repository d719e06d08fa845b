/*
 * Syncs the stored user id and the app version code to OneSignal as an external id and tags.
 */
package com

import android.content.pm.PackageManager
import com.onesignal.OneSignal
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.settings.prefs

/**
 * An empty stored id clears the external id, but the user_id tag is still sent, with an empty
 * value.
 */
fun updateOneSignalUser() {
    val preferences = prefs()
    val userId = preferences.getString("user_id", "") as String
    if(userId.isEmpty()) {
        OneSignal.removeExternalUserId()
    } else {
        OneSignal.setExternalUserId(userId)
    }
    OneSignal.sendTag("bversion", getAppVersion())
    OneSignal.sendTag("user_id", userId)
}

/**
 * Returns the versionCode as URL-encoded text, for example "512", or "Unknown" when the package
 * lookup or the encoding fails.
 */
fun getAppVersion(): String {
    try {
        return URLEncoder.encode(ReaderApp.getInstance().packageManager.getPackageInfo(
            ReaderApp.getInstance().packageName, 0).versionCode.toString(), "UTF-8")
    } catch (e: PackageManager.NameNotFoundException) {

    } catch (e: UnsupportedEncodingException) {
    }
    return "Unknown"
}
