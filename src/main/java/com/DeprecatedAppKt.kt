/*
 * Keeps cached preference flags that decide whether the deprecated dialog is shown, driven by two
 * handshake results. saveDeprecatedState copies the handshake state into the cache and, when the
 * server has discontinued the app, sets the show flag. shouldShowDeprecatedDialog reads the flag
 * back, and both click handlers clear it so the dialog stops reappearing once the user answers.
 */
package com

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.HandshakeManager
import ru.belrolia.reader4.ReaderApp
import ru.ria.ria.R
import ru.belrolia.reader4.analytics.AnalyticsEvent
import ru.belrolia.reader4.analytics.AnalyticsTracker

private val isDeprecatedByServer: Boolean
    get() = HandshakeManager.isAppDiscontinued()

/**
 * Clears the show flag and logs the click before opening the store listing. The dialog is left
 * open when the server has discontinued the app, and dismissed otherwise.
 */
private fun onGetNewAppClicked(dialog: Dialog, view: View) {
    getCachePreferences().putValue(NEED_TO_SHOW_DEPRECATED_DLG_KEY, false)
    AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(), "GetNewApp", AnalyticsEvent.Builder().build())
    if (!isDeprecatedByServer) {
        dialog.dismiss()
    }
    PlayStoreLauncher.openPlayStore(dialog.context, "ru.ria.ria")
}

/**
 * Clears the show flag as well, but unlike onGetNewAppClicked it always dismisses the dialog.
 */
private fun onGetLateNewAppClicked(dialog: Dialog, view: View) {
    getCachePreferences().putValue(NEED_TO_SHOW_DEPRECATED_DLG_KEY, false)
    AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(), "GetLateNewApp", AnalyticsEvent.Builder().build())
    dialog.dismiss()
}

private val isAppDeprecatedFlag: Boolean
    get() = HandshakeManager.isAppDeprecated()

private const val NEED_TO_SHOW_DEPRECATED_DLG_KEY: String = "need_to_show_deprecated_dlg"

private const val OLD_SESSION_COUNTER_KEY: String = "old_ria_app_session_counter_5"

private const val SESSION_COUNTER_LIMIT: Int = 5

/**
 * Returns 1 when the counter has never been written.
 */
private fun getSessionCounter(): Int {
    return getCachePreferences().getInt(OLD_SESSION_COUNTER_KEY, 1)
}

private const val IS_APP_DEPRECATED_KEY = "is_app_deprecated"

private fun shouldShowDeprecatedDialog(): Boolean {
    // Server discontinuation is checked first, so clearing the cached flag in a click handler does
    // not suppress the dialog while the app stays discontinued.
    return isDeprecatedByServer || getCachePreferences().getBoolean(NEED_TO_SHOW_DEPRECATED_DLG_KEY, false)
}

fun saveDeprecatedState() {
    getCachePreferences().putValue(IS_APP_DEPRECATED_KEY, isAppDeprecatedFlag)
    // This only ever sets the flag and never clears it, so a flag cleared by a click stays cleared
    // until a later call sees a discontinued handshake.
    if (isDeprecatedByServer) {
        getCachePreferences().putValue(NEED_TO_SHOW_DEPRECATED_DLG_KEY, true)
    }
}

/**
 * Shows the deprecated-app dialog when the handshake discontinued the app or an earlier one left the
 * show flag set: a discontinued app says this version is no longer supported, a deprecated one that a
 * new app is out; both offer the new app and "later".
 */
fun onDeprecatedActivityCreated(context: Activity) {
    if (!shouldShowDeprecatedDialog()) {
        return
    }
    val view = context.layoutInflater.inflate(R.layout.dialog_deprecated_app, null)
    val dialog = Dialog(context)
    dialog.setContentView(view)
    view.findViewById<TextView>(R.id.deprecated_dlg_title).setText(
        if (isDeprecatedByServer) R.string.deprecated_dlg_title_old_version else R.string.deprecated_dlg_title_new_version_available)
    view.findViewById<TextView>(R.id.deprecated_dlg_content).setText(
        if (isDeprecatedByServer) R.string.deprecated_dlg_content_old_version else R.string.deprecated_dlg_content_new_version_available)
    view.findViewById<View>(R.id.deprecated_dlg_get_new_app).setOnClickListener { onGetNewAppClicked(dialog, it) }
    view.findViewById<View>(R.id.deprecated_dlg_later).setOnClickListener { onGetLateNewAppClicked(dialog, it) }
    dialog.setOnDismissListener { onDeprecatedDialogDismissed(it) }
    dialog.show()
    context.onDeprecatedDialogShown()
}

private fun Activity.dismissIfNotFinishing() {
    if (!isFinishing) {
        onDeprecatedDialogShown()
    }
}

private fun Activity.onDeprecatedDialogShown() {
}

private fun onDeprecatedDialogDismissed(di: DialogInterface) {
}

fun onDeprecatedCheckStarted() {
}
