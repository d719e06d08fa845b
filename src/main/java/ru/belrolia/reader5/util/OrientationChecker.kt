/*
 * Sets an activity's requested orientation from the stored "settings_enable_turn" flag: free
 * rotation when it is on, and portrait only when it is off or unset, since the default is false.
 */
package ru.belrolia.reader5.util

import android.app.Activity
import android.content.pm.ActivityInfo
import ru.belrolia.reader4.ApiEngineHelper

object OrientationChecker {

    fun lockIfNeed(activity: Activity) {
        val isEnableSettings = ApiEngineHelper.getInstance().getBooleanValue("settings_enable_turn", false)
        if (isEnableSettings) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
