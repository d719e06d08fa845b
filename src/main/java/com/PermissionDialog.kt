/*
 * The explanation dialog shown before sending the user to a permission's settings: a title, a
 * message and confirm/cancel buttons that report to a StreamListener.
 */
package com

import android.app.Activity
import android.app.AlertDialog

object PermissionDialog {

    interface StreamListener {
        fun onConfirm()

        fun onCancel()
    }

    fun show(activity: Activity, title: String, message: String, listener: StreamListener) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.onConfirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener.onCancel() }
            .setOnCancelListener { listener.onCancel() }
            .show()
    }
}
