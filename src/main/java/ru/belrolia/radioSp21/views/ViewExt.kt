/*
 * Extension helpers for views. setViewVisible switches a view between VISIBLE and GONE and reports
 * whether anything changed. hasEllipsis checks whether the last laid-out line was cut. The
 * callback form of isEllipsized runs that check either at once or after the next layout change.
 * The two Toolbar helpers restyle every direct TextView child of the toolbar.
 */
package ru.belrolia.radioSp21.views

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ru.belrolia.reader5.util.bold

fun TextView.isEllipsized() = hasEllipsis()

/**
 * Returns true only when visibility actually changed, so callers can skip follow-up work. An
 * INVISIBLE view becomes VISIBLE when visible is true, or GONE when it is false.
 */
fun View.setViewVisible(visible: Boolean): Boolean {
    if (visible) {
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
            return true
        }
    } else {
        if (visibility != View.GONE) {
            visibility = View.GONE
            return true
        }
    }
    return false
}

fun TextView.hasEllipsis(): Boolean {
    // Before the first layout there is no Layout, so the result is false. Only the last line is
    // checked: with 3 lines and 12 characters cut from line index 2, the result is true.
    layout?.run {
        val lines = lineCount
        if (lines > 0) {
            val ellipsisCount = getEllipsisCount(lines - 1)
            if (ellipsisCount > 0) {
                return true
            }
        }
    }
    return false
}

fun TextView.isEllipsized(callback: (Boolean) -> Unit) {
    val view = this
    // A laid-out view with no pending layout request already has a valid Layout, so the check can
    // run now. The callback is still posted to the main dispatcher, so it never runs inside this
    // call.
    if (view.isLaidOut && !view.isLayoutRequested) {
        GlobalScope.launch(Dispatchers.Main) {
            callback(view.isEllipsized())
        }
    } else {
        // Wait for the next layout pass before checking the ellipsis
        val listener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself first, so the callback fires for the first layout
                // change only.
                view.removeOnLayoutChangeListener(this)
                GlobalScope.launch(Dispatchers.Main) {
                    callback((view as TextView).isEllipsized())
                }
            }
        }
        view.addOnLayoutChangeListener(listener)
    }
}

fun View.isVisible() = visibility == View.VISIBLE

/**
 * Only direct children are visited. An exception stops the loop silently, so children before the
 * failing one keep the new style.
 */
fun Toolbar.boldToolbarTitles() {
    try {
        val toolbarChildren = childCount
        for (index in 0 until toolbarChildren) {
            val view = getChildAt(index)
            if (view is TextView) {
                val textView = view as TextView
                textView.typeface = bold()
                textView.includeFontPadding = false
            }
        }
    } catch (e: Exception) {

    }
}

fun Toolbar.setToolbarTextColor(color: Int) {
    try {
        val toolbarChildren = childCount
        for (index in 0 until toolbarChildren) {
            val view = getChildAt(index)
            // Children that are not a TextView are skipped, so every text child gets the color.
            if (view is TextView) {
                val textView = view as TextView
                textView.setTextColor(color)
            }
        }
    } catch (e: Exception) {

    }
}
