/*
 * Refreshes this install's OneSignal tags: it reads the app's version code, deletes the old tags,
 * sends a single bversion tag and turns push on or off to match the saved notification setting.
 */
package com

import android.content.pm.PackageManager
import android.os.Build

import com.onesignal.OneSignal

import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp

class OneSignalTagsTask : BackgroundTask<Void, Void,Void>() {
    override fun doInBackground(vararg toSendTags: Void?): Void? {
        try {
            // Stays 1 when the package lookup fails, so bversion is still sent.
            var versionCode: Long = 1
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.NONE, OneSignal.LOG_LEVEL.NONE)
            try {
                // API 28 and up expose the long version code; older releases only have the int
                // field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                {
                    versionCode = ReaderApp.getInstance2().getPackageManager().getPackageInfo(ReaderApp.getInstance2().getPackageName(), 0).longVersionCode
                }
                else
                {
                    versionCode = ReaderApp.getInstance2().getPackageManager().getPackageInfo(ReaderApp.getInstance2().getPackageName(), 0).versionCode.toLong()
                }
            }
            catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            OneSignal.deleteTag("edition")
            OneSignal.deleteTag("mode")
            OneSignal.deleteTag("aversion")
            OneSignal.sendTag("bversion","$versionCode")
            OneSignal.deleteTag("onesignal_base_url")
            OneSignal.deleteTag("osversion")
            OneSignal.deleteTag("platform")
            // Push is disabled when settings_notification is false; it defaults to true, so push
            // stays enabled when the setting was never saved.
            OneSignal.disablePush(!ApiEngineHelper.getInstance().getBooleanValue("settings_notification", true))
        } catch (e: Exception) {
            // Any failure is logged and swallowed, and the task always returns null.
            ErrorLogger.log(e)
        }
        return null
    }
}
