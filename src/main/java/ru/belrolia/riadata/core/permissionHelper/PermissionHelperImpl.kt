/*
 * Two maps keyed by request code link the steps: registration stores a launcher, a request parks
 * its callback in pending, and the launcher's result removes and calls it. Only one callback waits
 * per code, so a second request before the answer replaces the first caller's callback.
 */
package ru.belrolia.riadata.core.permissionHelper

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import ru.belrolia.riadata.core.di.internal.PermissionHelper

/**
 * Asks for runtime permissions through the Activity Result API. A screen registers its request
 * launcher while it is created ([registerCallbackIfNeeded]); [callWithPermissionCheck] then answers
 * at once when the permission is granted (or not needed on this Android version) and otherwise
 * asks the user and answers with the result.
 */
class PermissionHelperImpl : PermissionHelper() {
    private val launchers = HashMap<PermissionRequestCode, ActivityResultLauncher<String>>()
    private val pending = HashMap<PermissionRequestCode, (Boolean) -> Unit>()

    /**
     * Null means no runtime permission is needed; below Android 13 notifications need none.
     */
    private fun PermissionRequestCode.permission(): String? = when (this) {
        PermissionRequestCode.POST_NOTIFICATIONS ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.POST_NOTIFICATIONS else null
    }

    override fun registerCallbackIfNeeded(activity: AppCompatActivity, permissionRequestCode: PermissionRequestCode) {
        // Registration happens once per code for this helper's life; the Activity Result API needs
        // it before the activity is started, and a later call with the same code keeps the first
        // launcher.
        if (launchers.containsKey(permissionRequestCode)) return
        launchers[permissionRequestCode] =
            activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                pending.remove(permissionRequestCode)?.invoke(granted)
            }
    }

    override fun callWithPermissionCheck(
        activity: AppCompatActivity,
        permissionRequestCode: PermissionRequestCode,
        callback: Function1<Boolean, Unit>
    ) {
        val permission = permissionRequestCode.permission()
        val launcher = launchers[permissionRequestCode]
        if (permission == null ||
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
        ) {
            callback(true)
        } else if (launcher == null) {
            callback(false)
        } else {
            pending[permissionRequestCode] = { granted -> callback(granted) }
            launcher.launch(permission)
        }
    }

    override fun launchPermissionSettings(activity: Activity) {
        // Opens this app's details page in system settings, where a permission the user denied can
        // still be granted.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }

    override fun shouldShowRequestPermissionRationale(activity: Activity, permissionRequestCode: PermissionRequestCode): Boolean {
        // False when no permission is needed, as there is nothing to explain.
        val permission = permissionRequestCode.permission() ?: return false
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }
}
