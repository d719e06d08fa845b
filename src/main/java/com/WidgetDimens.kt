/*
 * Reads an app widget's size from AppWidgetManager options and converts the dp values to pixels
 * with the display density, choosing min or max bounds by the current orientation. Every size call
 * reads through getWidgetOption and the single AppWidgetManager the object holds. launchPackage
 * either opens the package or hands it to MarketLauncher.
 */
package com

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import ru.belrolia.widget.WidgetApplication

/**
 * Provides dimensions of the current widget
 */
internal object WidgetDimens {

    /**
     * Obtained when the object first loads, so WidgetApplication.instance should already be set by
     * then.
     */
    private val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(WidgetApplication.instance)

    /**
     * Portrait reads the max height option and landscape reads the min height. The dp value is
     * truncated to px, so 180 dp at density 2.75 gives 495.
     */
    fun getWidgetHeight(appWidgetId: Int): Int {
        val isPortrait = WidgetApplication.instance!!.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val dpHeight = getHeightForOrientation(isPortrait, appWidgetId)

        return dpToPxInt(WidgetApplication.instance!!, dpHeight)
    }

    /**
     * This is the opposite pairing to the height: portrait reads the min width and landscape the
     * max width. A missing option gives 0 px.
     */
    fun getWidgetWidth(appWidgetId: Int): Int {
        val isPortrait = WidgetApplication.instance!!.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val dpWidth = if (isPortrait) {
            getWidgetOption(appWidgetId, AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        } else {
            getWidgetOption(appWidgetId, AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        }

        return WidgetApplication.instance!!.dpToPx(dpWidth).toInt()
    }

    fun getWidgetSizePx(appWidgetId: Int): Pair<Int, Int> {
        val isPortrait = WidgetApplication.instance!!.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val width = getWidgetWidth(appWidgetId) // this is already in px
        val heightDp = getHeightForOrientation(isPortrait, appWidgetId)

        return width to dpToPxInt(WidgetApplication.instance!!, heightDp)
    }

    /**
     * Adds the horizontal margin twice, once for each side, to the item height, all in pixels.
     */
    fun getListItemHeight(): Int {
        return (WidgetApplication.instance!!.resources.getDimensionPixelSize(R.dimen.widget_list_item_height)
                + WidgetApplication.instance!!.resources.getDimensionPixelSize(R.dimen.widget_margin_horiz) * 2)
    }

    /**
     * Rounds half to even, so 75 dp at density 1.5 is 112.5 and becomes 112.0.
     */
    fun Context.dpToPx(dp: Int): Float {
        val scale = resources.displayMetrics.density
        return kotlin.math.round(dp * scale)
    }

    fun launchPackage(context: Context, packageToStart: String) {
        val appCapitalIntent = context.packageManager.getLaunchIntentForPackage(packageToStart)
        if (isAppEnabled(context, packageToStart) && appCapitalIntent != null) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            appCapitalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            context.startActivity(appCapitalIntent)
        } else {
            MarketLauncher.openPlayStore(context, packageToStart)
        }
    }

    /**
     * Falls back to a fixed dimension when the width is 0, as it is when the option is missing.
     * Otherwise it returns half the pixel width, so 720 px gives 360.
     */
    fun getImageWidth(appWidgetId: Int): Int {
        return if (getWidgetWidth(appWidgetId) == 0) {
            WidgetApplication.instance!!.resources.getDimensionPixelSize(R.dimen.widget_img_width_default)
        } else {
            getWidgetWidth(appWidgetId) / 2
        }
    }

    private fun getHeightForOrientation(isPortrait: Boolean, appWidgetId: Int): Int {
        return if (isPortrait) {
            getWidgetOption(appWidgetId, AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
        } else {
            getWidgetOption(appWidgetId, AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        }
    }

    private fun getWidgetOption(appWidgetId: Int, key: String): Int {
        val appWidgetOptions: Bundle = appWidgetManager.getAppWidgetOptions(appWidgetId)
        // Returns 0 when the widget's options hold no value for the key.
        return appWidgetOptions.getInt(key, 0)
    }

    /**
     * Truncates, unlike dpToPx, which rounds.
     */
    private fun dpToPxInt(context: Context, dp: Int) = (dp * context.resources.displayMetrics.density).toInt()

    private fun isAppEnabled(context: Context, packageName: String): Boolean {
        return try {
            val packageInfo = context.packageManager.getApplicationInfo(packageName, 0)
            packageInfo.enabled
        } catch (e: PackageManager.NameNotFoundException) {
            // For a package that is not installed, this returns true if any activity resolves the
            // action named by this string resource.
            val capIntent = Intent(context.resources.getString(R.string.shared_broadcast_request_feed_action))
            val list = capIntent.resolveActivity(context.packageManager)

            list != null
        }
    }
}
