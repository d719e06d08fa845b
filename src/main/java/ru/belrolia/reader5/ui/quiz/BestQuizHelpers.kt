/*
 * Shared helpers for the quiz screens: text size scaled by the user's font setting, colour and
 * drawable lookup through the current activity when one exists, device queries for the navigation
 * bar and orientation, and a launcher for the quiz activity. Values are read from the application
 * instance on each access and are not cached.
 */
package ru.belrolia.reader5.ui.quiz

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ActivityUtils2
import com.StartActivityTask
import ru.belrolia.reader4.ApiEngineHelper
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader4.data.article.Quiz
import ru.belrolia.reader4.util.AppUtils
import ru.belrolia.reader5.activity.BestQuizActivity
import ru.belrolia.reader5.activity.NavigationBaseActivity

/**
 * Always false, so any branch that checks it for tablets never runs.
 */
internal val isTablet: Boolean
    get() = false
/**
 * The stored "settings_font_size" value, 100 when unset, is combined with the base dimension by
 * AppUtils.scaleFontSize, and the result is set as the text size.
 */
fun setupQuizTypefaceSize(textView: TextView, fontSizeResId: Int) {
    val settingsFontSize = ApiEngineHelper.getInstance().getIntValue("settings_font_size", 100)
    val baseFontSize = ReaderApp.getInstance2().resources.getDimension(fontSizeResId)
    textView.textSize = AppUtils.scaleFontSize(settingsFontSize, baseFontSize)
}

// Prefers the current activity's context when one is available
fun getColor(context: Context, colorId: Int): Int {
    val activity: Activity? = ActivityUtils2.findActivity(context)
    return ContextCompat.getColor(if (activity != null) activity else context, colorId)
}

// Prefers the current activity's context when one is available
fun getDrawable(context: Context, drawableId: Int): Drawable? {
    val activity: Activity? = ActivityUtils2.findActivity(context)
    return ContextCompat.getDrawable(if (activity != null) activity else context, drawableId)
}


/**
 * Looks up the system "navigation_bar_height" dimension by name and returns it in pixels, or 0
 * when the platform has no such resource.
 */
val navBarHeight: Int
get() {
    val resources = ReaderApp.getInstance2().resources

    val resourceId = resources.getIdentifier("navigation_bar_height",
            "dimen", "android")
    return if (resourceId > 0) {
        resources.getDimensionPixelSize(resourceId)
    } else 0
}

/**
 * Returns whether the device reports a permanent hardware menu key.
 */
val isNavBar: Boolean
    get() {
        return ViewConfiguration.get(ReaderApp.getInstance2()).hasPermanentMenuKey()
    }



val isLandscape: Boolean
    get() {
        return ReaderApp.getInstance2().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

/**
 * The quiz must not be null, because the !! throws before anything is started. The task is posted
 * to the main handler, so the activity starts later on the main thread, not during this call; the
 * url and quiz are passed as the "url" and "quiz" extras.
 */
fun startQuizActivity(quiz: Quiz?, url: String?) {
    val startActivityTask = StartActivityTask.IntentBuilder(BestQuizActivity::class.java)
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putStringExtra("url", url)
            .putSerializableExtra("quiz", quiz!!)
            .build()
    ReaderApp.getInstance2().mainHandler.post(startActivityTask)
}
