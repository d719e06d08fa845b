package com

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/**
 * Screen sizes in px and dp and dp-to-px sums for the feed and card layouts. The context-free
 * forms read the system display metrics. Cards are 300dp wide on tablets and 1.65 times as tall
 * as they are wide, as in the card blocks; a bottom sheet peeks at half the screen height.
 */
object ScreenUtils2 {
    private const val TABLET_ITEM_WIDTH_DP = 300f
    private const val CARD_HEIGHT_RATIO = 1.65f

    private val metrics get() = Resources.getSystem().displayMetrics

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getScreenWidth(): Int = metrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = metrics.heightPixels

    /** The screen width in dp. */
    @JvmStatic
    fun getDpWidth(context: Context): Int = context.resources.configuration.screenWidthDp

    @JvmStatic
    fun screenWidth(context: Context): Float = getDpWidth(context).toFloat()

    @JvmStatic
    fun getWidth(): Int = metrics.widthPixels

    @JvmStatic
    fun getHeight(): Int = metrics.heightPixels

    @JvmStatic
    fun getFullWidth(): Int = metrics.widthPixels

    @JvmStatic
    fun getTabletItemWidth(): Int = (TABLET_ITEM_WIDTH_DP * metrics.density).toInt()

    @JvmStatic
    fun getItemHeight(): Int = (getTabletItemWidth() * CARD_HEIGHT_RATIO).toInt()

    @JvmStatic
    fun itemHeight(): Int = getItemHeight()

    @JvmStatic
    fun getPeekHeight(context: Context): Int = getScreenHeight(context) / 2

    /** The screen in the other orientation: the width and height swapped. */
    @JvmStatic
    fun getAltScreenWidth(): Int = metrics.heightPixels

    @JvmStatic
    fun getAltScreenHeight(): Int = metrics.widthPixels
}
