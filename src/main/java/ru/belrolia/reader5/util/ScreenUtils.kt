/*
 * Converts between pixels and density-independent pixels using the display density, reads the
 * screen size from the app or a given context, and shows or hides the soft keyboard for a view.
 */
package ru.belrolia.reader5.util

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import ru.belrolia.reader4.ReaderApp

internal object ScreenUtils {

    fun dpFromPx(context: Context, px: Float): Float {
        // Example: at density 2.0, 100 px gives 50 dp.
        return px / context.resources.displayMetrics.density
    }

    fun hideKeyboard(view: View) {
        try {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (ex: Exception) {
            // Any failure while hiding the keyboard is printed and otherwise ignored.
            ex.printStackTrace()
        }

    }

    fun pxFromDp(context: Context, dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }

    fun scrHPx(): Int {
        return ReaderApp.getInstance2().resources.displayMetrics.heightPixels
    }

    fun scrW(context: Context): Int {
        val metrics: DisplayMetrics = context.resources.displayMetrics
        // Width in dp, truncated: 1080 px at density 2.75 gives 392.
        return (metrics.widthPixels / metrics.density).toInt()
    }

    fun scrWPx(): Int {
        return ReaderApp.getInstance2().resources.displayMetrics.widthPixels
    }

    fun showKeyboard(view: View) {
        // The keyboard is requested only if the view accepted focus. Otherwise nothing happens.
        if (view.requestFocus()) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
