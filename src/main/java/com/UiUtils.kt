/*
 * Collects stateless UI helpers for sizes, colors and widget bitmaps. They read values from the
 * current theme, from platform resources and from app resources, and one helper stores the last
 * request time of a feed in the widget preferences.
 */
package com

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import ru.belrolia.widget.WidgetApp

object UiUtils {

    fun getActionBarSize(c: Context): Int {

        // Reads the action bar height from the current theme, giving 0 when the attribute is
        // absent and truncating the dimension to an int.
        val attrs = c.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))

        val size = attrs.getDimension(0, 0f).toInt()

        attrs.recycle()

        return size

    }

    fun adjustColorAlpha(origColor: Int, alphaPercent: Float): Int {

        // alphaPercent is a transparency percentage: 0 gives alpha 255, 100 gives 0, and 25 gives
        // (255 * 0.75).toInt() = 191.
        val alpha = (255 * ((100.0f - alphaPercent) / 100.0f)).toInt()

        return Color.argb(alpha,
            Color.red(origColor),
            Color.green(origColor),
            Color.blue(origColor))

    }

    fun getStatusBarHeight(c: Context): Int {

        var res = 0

        // Looks up the platform's status bar dimension by name, and since an identifier of 0 means
        // not found, the result then stays 0.
        val resourceId = c.resources.getIdentifier("status_bar_height", "dimen", "android")

        if (resourceId > 0) {

            res = c.resources.getDimensionPixelSize(resourceId)

        }

        return res

    }

    fun loadWidgetBackground(context: Context, isLightTheme: Boolean,
                             alpha: Float): Bitmap {

        // The black background is used for the dark theme and the white one for the light theme.
        val bitmap = BitmapFactory.decodeResource(context.resources,
            if (!isLightTheme) DrawableIds2.widget_bg_black else DrawableIds2.widget_bg_white)

        return fadeBitmap(bitmap, alpha)

    }

    private fun fadeBitmap(bitmap: Bitmap, percent: Float): Bitmap {

        val alpha = (255 * ((100.0f - percent) / 100.0f)).toInt()

        // A Canvas needs a mutable bitmap, so an immutable one is copied as ARGB_8888, while a
        // mutable one is changed in place and returned.
        val alphaBitmap = if(!bitmap.isMutable) {
            bitmap.copy(Bitmap.Config.ARGB_8888, true)
        } else {
            bitmap
        }

        val canvas = Canvas(alphaBitmap)

        // DST_IN keeps the bitmap's pixels and scales their alpha by the color's alpha, which sits
        // in the top byte: 191 becomes 0xBF000000.
        canvas.drawColor(alpha and 0xFF shl 24, PorterDuff.Mode.DST_IN)

        return alphaBitmap

    }

    fun getContrastColor(context: Context?, isLightTheme: Boolean): Int {

        // Returns black for the light theme and white otherwise, and the context must not be null.
        return context!!.resources.getColor(if (isLightTheme) android.R.color.black else android.R.color.white)

    }

    fun getWidgetTextHeight(context: Context?, onDarkBg: Boolean): Int {

        // The big text height is used on dark backgrounds and the normal one otherwise.
        return context!!.resources.getDimensionPixelSize(
            if (onDarkBg) DimenRes.widget_text_height_setting_big else DimenRes.widget_text_height_setting_normal
        )

    }

    fun getToolbarColor(context: Context, whiteTheme: Boolean): Int {

        return if (!whiteTheme) {
            context.resources.getColor(android.R.color.black)
        } else {
            context.resources.getColor(ColorResources.white_toolbar_color)
        }

    }

    fun saveFeedLastTime(id: Int, time: Long) {

        val prefs = WidgetApp.instance!!.prefs

        // The key ends with the feed id, so each feed keeps its own last request time.
        prefs!!.putLong("FEED_LAST_TIME_REQUEST_KEY$id", time)

    }

}
