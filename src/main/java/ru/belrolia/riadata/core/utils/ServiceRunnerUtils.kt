/*
 * Starts and stops services behind a notification-permission check. runExoIntent resolves an
 * activity from the context and asks for POST_NOTIFICATIONS through runServiceWithPermissionCheck.
 * Only when that is granted does it call success and then doRunExoIntent, which starts a
 * foreground service on Android O and above or a plain service below. Both permission helpers need
 * the activity to implement PermissionHelperProvider, and on denial they show a warning before
 * passing the result on.
 */
package ru.belrolia.riadata.core.utils

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.getActivity
import com.ErrorLogger
import ru.belrolia.riadata.core.di.external.PermissionHelperProvider
import ru.belrolia.riadata.core.permissionHelper.PermissionRequestCode
import ru.belrolia.riadata.core.permissionHelper.PermissionWarningType
import ru.belrolia.shared.log.klog.KLog

fun AppCompatActivity.requestPushNotifications(permissionProvidedCallback: (Boolean) -> Unit) {
    // The cast throws ClassCastException if the activity does not implement
    // PermissionHelperProvider.
    val permissionHelper = (this as PermissionHelperProvider).permissionHelper()
    permissionHelper.callWithPermissionCheck(this, PermissionRequestCode.POST_NOTIFICATIONS) { granted ->
        if (!granted) {
            (this as PermissionHelperProvider).showPermissionWarning(PermissionWarningType.PushNotification)
        }

        permissionProvidedCallback.invoke(granted)
    }
}

fun runServiceWithPermissionCheck(activity: AppCompatActivity, permissionProvidedCallback: (Boolean) -> Unit) {
    val permissionHelper = (activity as PermissionHelperProvider).permissionHelper()
    permissionHelper.callWithPermissionCheck(activity, PermissionRequestCode.POST_NOTIFICATIONS) { granted ->
        if (!granted) {
            (activity as PermissionHelperProvider).showPermissionWarning(PermissionWarningType.AudioServiceNotification)
        }

        permissionProvidedCallback.invoke(granted)
    }
}

fun runExoIntent(intent: Intent?, context: Context?, success: () -> Unit) {
    val activity = context?.getActivity()
    if (activity != null) {
        // With no activity the intent is dropped and success is never called.
        runServiceWithPermissionCheck(activity) { permitted ->
            if (permitted) {
                // success runs before the service starts, so it fires even when starting then
                // fails.
                success.invoke()
                doRunExoIntent(context, intent)
            }
        }
    }
}

private fun doRunExoIntent(context: Context?, intent: Intent?) {
    try {
        // A null context throws here, and the catch logs it instead of letting it escape.
        context!!
        KLog.debugLog("runExoIntent $intent")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    } catch (e: Exception) {
        ErrorLogger.log(e)
    }
}

fun stopExoIntent(intent: Intent?, context: Context?) {
    try {
        context!!.stopService(intent)
    } catch (e: Exception) {
        ErrorLogger.log(e)
    }
}
