/*
 * Asks the system for the one runtime permission named by the extra
 * INTENT_EXTRA_ANDROID_PERMISSION_STRING (notifications, from FirebaseMessagingWrapperImpl) and
 * closes once the user has answered, or at once when it is already granted.
 */
package ru.belrolia.firebasemessaging.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionsActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permission = intent.getStringExtra(EXTRA_PERMISSION)
        if (permission == null || ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            finish()
            return
        }
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, arrayOf(permission), REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        finish()
    }

    companion object {
        const val EXTRA_PERMISSION = "INTENT_EXTRA_ANDROID_PERMISSION_STRING"
        private const val REQUEST_CODE = 2
    }
}
