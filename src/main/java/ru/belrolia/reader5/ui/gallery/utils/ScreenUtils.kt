/*
 * Converts between dp and pixels, reads the screen size, computes drum item sizes for the feed,
 * and shows or hides the soft keyboard. The pixel getters read ReaderApp's resources, so they need
 * no context, while the dp helpers use the density of the given context. Drum sizes depend on the
 * one-column feed setting and on whether the device is a tablet.
 */
package ru.belrolia.reader5.ui.gallery.utils

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.DisplayUtils

import kotlin.math.roundToInt

import ru.ria.ria.R
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.settings.isOneColumnFeed

internal object ScreenUtils {
    fun dpFromPx(context: Context, px: Float): Float {
        return px / context.resources.displayMetrics.density
    }

    fun scrW(context: Context): Int {
        val metrics = context.resources.displayMetrics
        // Returns the width in dp, truncated: 1080 px at density 2.625 gives 411.
        return (metrics.widthPixels / metrics.density).toInt()
    }

    fun scrWPx(): Int {
        return (ReaderApp.getInstance().resources.displayMetrics.widthPixels)
    }

    fun scrHPx(): Int {
        return (ReaderApp.getInstance().resources.displayMetrics.heightPixels)
    }

    fun pxFromDp(context: Context, dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }

    val aspect: Float
        get() {
            val app = ReaderApp.getInstance()
            val aspect = TypedValue()
            // The dimen is read as a raw float, and the last argument makes it resolve references.
            app.resources.getValue(if (isOneColumnFeed) R.dimen.drumm_item_aspect_one_column else R.dimen.drumm_item_aspect, aspect, true)
            return aspect.float
        }

    /**
     * @return Height of a drum item view.
     */
    val phoneDrumHeight: Int
        get() = when {
            // Tablets use the screen width times aspect; phones use the shorter side, so 1000
            // gives 1000/100*56/3.0*2.0 = 373.33, rounded to 373.
            DisplayUtils.isTablet() -> (scrWPx() * aspect).roundToInt()
            else -> ((if (DisplayUtils.screenWidth() < DisplayUtils.screenHeight()) DisplayUtils.screenWidth() else DisplayUtils.screenHeight()) / 100 * 56 / 3.0 * 2.0).roundToInt()
        }

    val phoneDrumWidth: Int
        get() {
            // Subtracts a card shift in pixels, chosen by the feed column setting, from the screen
            // width.
            val spaceOffset = ReaderApp.getInstance().resources.getDimensionPixelSize(if (isOneColumnFeed) R.dimen.item_news_hor_card_shift_one_column else R.dimen.item_news_hor_card_shift)
            return (DisplayUtils.screenWidth() - spaceOffset)
        }

    fun showKeyboard(view: View) {
        // The keyboard is requested only if the view actually took focus.
        if (view.requestFocus()) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun hideKeyboard(view: View) {
        try {
            // Any failure here is printed and ignored.
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
