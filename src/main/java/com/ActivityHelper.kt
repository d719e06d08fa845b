/*
 * Starts a screen of the app from another one (EditionActivity restarts the app on its splash).
 */
package com

import android.app.Activity
import android.content.Intent

object ActivityHelper {
    /**
     * Starts cls; keepCurrent false starts it as the root of a new task and closes the screens
     * of the current one, as a restart of the app does.
     */
    @JvmStatic
    fun startActivity(activity: Activity, cls: Class<*>, keepCurrent: Boolean) {
        val intent = Intent(activity, cls)
        if (!keepCurrent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.finishAffinity()
        }
        activity.startActivity(intent)
    }
}
