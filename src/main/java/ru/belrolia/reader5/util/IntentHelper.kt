/*
 * Launches outside actions from the app: opening links, emailing a report to moderators, and
 * sharing an article's title and URL through the system chooser. Each public launcher returns true
 * only when it started something, and it logs failures instead of throwing. All launchers lock on
 * this same object, so concurrent calls run one at a time. The report body is built from the page
 * URL, an optional title, device facts from Build and the app version label.
 */
package ru.belrolia.reader5.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.app.ShareCompat
import com.ErrorLogger
import kotlin.text.trimIndent
import ru.ria.ria.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.util.AppUtils
import ru.belrolia.reader5.interfaces.IArticlesBottomSheetShower
import ru.belrolia.reader5.ui.gallery.utils.getActivity
import ru.belrolia.reader5.util.customtabs.openUrlInCustomTab

object IntentHelper {
    /**
     * Uppercases only the first character, so "abc x" becomes "Abc x". Null or empty input gives
     * an empty string.
     */
    private fun capitalize(s: String?): String {
        if (s == null || s.length == 0) {
            return ""
        }
        val first = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else {
            Character.toUpperCase(first) + s.substring(1)
        }
    }

    private val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // The containment test is case-sensitive. With manufacturer "abc", model "abc X1"
            // gives "Abc X1", and model "X1" also gives "Abc X1" because the manufacturer is put
            // in front.
            return if (model.contains(manufacturer)) {
                capitalize(model)
            } else capitalize(manufacturer) + " " + model
        }

    private fun prepareBodyText(title: String?, url: String): String {
        val res = ReaderApp.getInstance().getResources()
        val sb = StringBuilder()
        sb.append("\n\n")
        // trimIndent drops the blank first and last lines and the common indent. That leaves the
        // descriptor line and "URL:" with no trailing newline, so the URL is appended directly
        // after the colon.
        sb.append(
            """    
    ${res.getString(R.string.report_descriptor)}
    URL:
    """.trimIndent()
        )
        sb.append(url)
        sb.append("\n")
        // The Header line is written only for a non-empty title.
        if (!TextUtils.isEmpty(title)) {
            sb.append("Header: ")
            sb.append(title)
            sb.append("\n")
        }
        sb.append(res.getString(R.string.report_mail_device_text) + ":").append(
            deviceName
        ).append("\n").append(
            "Android: "
        ).append(Build.VERSION.RELEASE).append("\n").append(
            res.getString(R.string.report_app_version_text) + ": "
        ).append(
            AppUtils.getAppVersionLabel(
                ReaderApp.getInstance()
            )
        )

        return sb.toString()
    }

    /** Whether some activity can handle [intent]. */
    fun isCallable(pContext: Context, intent: Intent?): Boolean {
        if (intent != null) {
            val list =
                pContext.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            return list.size > 0
        } else {
            return false
        }
    }

    @Synchronized
    fun startBrowserIntent(pContext: Context, pUrl: String): Boolean {
        var ret = false
        if (!TextUtils.isEmpty(pUrl)) {
            val activity = getActivity(pContext)
            // The try block is the whole body of this if, and the else further down pairs with it.
            // Activities that implement IArticlesBottomSheetShower get a custom tab; anything else
            // gets a plain VIEW intent.
            if (activity == null || activity !is IArticlesBottomSheetShower)
                try {
                    val shareIntent = Intent(Intent.ACTION_VIEW)
                    // NEW_TASK lets the intent start from a context that may not be an activity.
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    shareIntent.data = Uri.parse(pUrl)
                    pContext.startActivity(shareIntent)
                    ret = true
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }

            else {
                openUrlInCustomTab(pUrl, activity)
                // This path reports true without checking whether the tab opened.
                ret = true
            }
        }
        return ret
    }

    @Synchronized
    fun startModeratorAttentionIntent(pActivity: Activity, pTitle: String, pUrl: String): Boolean {
        var ret: Boolean
        try {
            var title = pActivity.resources.getString(R.string.report_mail_title)

            ShareCompat.IntentBuilder.from(pActivity)
                .setType("message/rfc822")
                .addEmailTo("moderator@mail.example")
                .setSubject("$title$pUrl")
                .setText(prepareBodyText(pTitle, pUrl))
                .setChooserTitle(R.string.chooser_title)
                .startChooser()
            ret = true
        } catch (e: Exception) {
            ret = false
            ErrorLogger.logError(e)
        }
        return ret
    }

    @Synchronized
    fun startShareIntent(pActivity: Activity, pTitle: String, pUrl: String): Boolean {
        var ret = false
        if (!TextUtils.isEmpty(pTitle) && !TextUtils.isEmpty(pUrl)) {
            val openIntent = Intent(Intent.ACTION_SEND)
            // The shared text is the title, a blank line and the URL. Uri.decode then turns
            // percent escapes anywhere in that text back into characters, so %20 becomes a space.
            openIntent.putExtra(
                Intent.EXTRA_TEXT,
                Uri.decode(
                    """    
    $pTitle

    $pUrl
    """.trimIndent()
                )
            )
            openIntent.type = "text/plain"
            try {
                // The chooser is launched for a result with request code 1, so the activity's
                // onActivityResult receives that code when sharing returns.
                pActivity.startActivityForResult(
                    Intent.createChooser(
                        openIntent,
                        pActivity.resources.getText(R.string.menu_share_through_chooser_text)
                    ), 1
                )
                ret = true
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }

        }
        return ret
    }

    @Synchronized
    fun startShareIntentWithoutActivity(pContext: Context, pTitle: String, pUrl: String): Boolean {
        var ret = false
        if (!TextUtils.isEmpty(pTitle) && !TextUtils.isEmpty(pUrl)) {
            val openIntent = Intent(Intent.ACTION_SEND)
            openIntent.putExtra(
                Intent.EXTRA_TEXT,
                Uri.decode(
                    """    
    $pTitle

    $pUrl
    """.trimIndent()
                )
            )
            openIntent.type = "text/plain"
            try {
                // Builds the same text as startShareIntent but starts it from any context, and no
                // result is delivered back.
                pContext.startActivity(
                    Intent.createChooser(
                        openIntent,
                        pContext.resources.getText(R.string.menu_share_through_chooser_text)
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                ret = true
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }

        }
        return ret
    }

    fun getPlayerActivityIntent(ctx: Context): Intent? {
        // Always returns null, so callers must handle a null intent.
        return null
    }
}
