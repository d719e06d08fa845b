/*
 * Decides when to ask the user for an app rating and runs the resulting dialog chain, keeping
 * counters and flags in RiaRatingPrefs. updateSessionCounter counts up to 15, and onAppStart
 * raises needToShowRating when the count is exactly 15. showRatingDlgIfNeeded shows the first
 * dialog five seconds later if the activity is still resumed. Its actions either mark
 * dontShowRating and open the store, reset the counter, or lead to a follow-up feedback dialog
 * that can open the support settings.
 */
package ru.belrolia.reader5.util

import android.app.Activity
import android.content.DialogInterface
import com.DialogUtils
import ria.ui.views.base.BaseRiaActivity
import ru.belrolia.composable.settings.SettingsActivityComposable
import ru.belrolia.reader.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.riadata.settings.consts.SettingsFragmentId
import ru.belrolia.riadata.settings.di.internal.RiaRatingPrefs

private const val ARTICLES_NEEDED_TO_BE_SHOWN = 15
/**
 * Process-wide guard so repeated calls during the 5 s delay schedule only one dialog.
 */
private var ratingWillBeShowing = false

fun onAppStart(prefs: RiaRatingPrefs) {
    if (!prefs.needToShowRating) {
        ratingWillBeShowing = false
        // Equality is enough because updateSessionCounter never raises the count past 15.
        if (prefs.appSessionCount == ARTICLES_NEEDED_TO_BE_SHOWN) {
            prefs.needToShowRating = true
        }
    }
}

private fun ratingDialog3(prefs: RiaRatingPrefs, activity: Activity) {
    DialogUtils.showYesNoDialog(activity,
        R.string.feedback_tell_me_why,
        R.string.feedback_reviews_make_us_better,
        R.string.dont_ask,
        R.string.feedback_write_now,
        {
            // This dialog's opt-out and cancel both set dontShowRating, so no rating prompt is
            // shown again.
            prefs.dontShowRating = true
            resetSessionCounter(prefs)
        },
        {
            resetSessionCounter(prefs)
            SettingsActivityComposable.start(activity, SettingsFragmentId.SUPPORT)
        },
        { dialog: DialogInterface ->
            prefs.dontShowRating = true
            resetSessionCounter(prefs)
        },
        false
    )
}

/**
 * After a reset, another 15 counted sessions pass before onAppStart raises needToShowRating again.
 */
private fun resetSessionCounter(prefs: RiaRatingPrefs) {
    prefs.appSessionCount = 0
}

private fun ratingDialog2(prefs: RiaRatingPrefs, activity: Activity) {
    DialogUtils.showYesNoDialog(activity,
        R.string.feedback_tell_me_why,
        R.string.feedback_reviews_make_us_better,
        R.string.ask_latter,
        R.string.feedback_write_now,
        {
            resetSessionCounter(prefs)
        },
        {
            resetSessionCounter(prefs)
            SettingsActivityComposable.start(activity, SettingsFragmentId.SUPPORT)
        },
        { dialog: DialogInterface ->
            resetSessionCounter(prefs)
        },
        false
    )
}

private fun ratingDialog1(prefs: RiaRatingPrefs, activity: Activity) {
    DialogUtils.showYesNoDialog(activity,
        R.string.feedback_do_you_like,
        R.string.feedback_leave_review,
        R.string.feedback_no_text,
        R.string.feedback_yes_text,
        {
            // The second dialog, which has no permanent opt-out, is shown only once. Later it is
            // replaced by the third dialog, which has one.
            if (!prefs.dlg2Shown) {
                prefs.dlg2Shown = true
                ratingDialog2(prefs, activity)
            } else {
                ratingDialog3(prefs, activity)
            }
        },
        {
            resetSessionCounter(prefs)
            prefs.dontShowRating = true
            redirectToPlayMarket()
        },
        {
            resetSessionCounter(prefs)
        },
        false
    )
}

fun showRatingDlgIfNeeded(prefs: RiaRatingPrefs, activity: Activity?) {
    if (activity != null
        && prefs.needToShowRating
        && !ratingWillBeShowing
        && !prefs.dontShowRating) {
        ratingWillBeShowing = true
        // If the activity is not a resumed BaseRiaActivity when the delay ends, nothing is shown
        // and needToShowRating stays set.
        ReaderApp.getInstance2().mainHandler.postDelayed({
            if (activity is BaseRiaActivity) {
                if (activity.isResumedState) {
                    prefs.needToShowRating = false
                    ratingWillBeShowing = false
                    ratingDialog1(prefs, activity)
                }
            }
        }, 5000L)
    }
}

fun updateSessionCounter(prefs: RiaRatingPrefs) {
    val counter = prefs.appSessionCount
    // Stops at 15: for example 14 becomes 15, and later calls leave it at 15.
    if (counter < ARTICLES_NEEDED_TO_BE_SHOWN) prefs.appSessionCount = counter + 1
}
