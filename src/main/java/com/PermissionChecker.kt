package com

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The main screen's permission warnings: a warning raised through the activity is shown by
 * PermissionDialogs, whose OK opens this app's page in the system settings.
 */
class PermissionChecker(private val activity: Activity) : AppSettingsHandlerViewModel() {

    override fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }
}
