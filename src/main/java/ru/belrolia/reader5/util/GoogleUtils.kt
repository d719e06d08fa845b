/*
 * Checks whether Google Play services are usable and sends the user to this app's store listing.
 * It tries the store app's market scheme first and falls back to the web store page.
 */
package ru.belrolia.reader5.util

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.ErrorLogger
import com.IntentUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import ru.belrolia.reader4.ReaderApp

fun isGoogleServicesAvailble(): Boolean {
    val status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ReaderApp.getInstance())
    // Any status other than SUCCESS counts as unavailable, for example services that are missing,
    // disabled or out of date.
    return status == ConnectionResult.SUCCESS
}

fun redirectToPlayMarket() {
    val context = ReaderApp.getInstance() ?: return

    val packageName = context.packageName
    val version = Build.VERSION.SDK_INT
    var intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
    // Both intents start from the application context, so NEW_TASK is required. API level 19 and
    // below get CLEAR_WHEN_TASK_RESET, and later levels get NEW_DOCUMENT.
    if (version <= Build.VERSION_CODES.KITKAT) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET or
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
    } else {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
    }

    var backIntent = Intent(Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
    if (version <= Build.VERSION_CODES.KITKAT) {
        backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET or
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
    } else {
        backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
    }

    // The store-app intent is tried first, and the method returns if it starts. If it cannot be
    // resolved or fails to start, control falls through to the web intent. If neither resolves,
    // nothing is shown.
    if (IntentUtils.canResolve(ReaderApp.getInstance(), intent)) {
        try {
            ReaderApp.getInstance().startActivity(intent)
            return
        } catch (e: Exception) {
            // A missing handler is ignored; only other failures are logged.
            if (e !is ActivityNotFoundException)
                ErrorLogger.logError(e)
        }

    }
    if (IntentUtils.canResolve(ReaderApp.getInstance(), backIntent)) {
        try {
            ReaderApp.getInstance().startActivity(backIntent)
        } catch (e: Exception) {
            if (e !is ActivityNotFoundException)
                ErrorLogger.logError(e)
        }

    }
}
