/*
 * Holds View helpers. One sets visibility and reports whether anything changed, and one checks for
 * VISIBLE. Two Toolbar routines walk the toolbar's direct children and set the typeface, scaled
 * style or text color of each TextView.
 */
package ru.belrolia.reader5.ui.utils

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import androidx.annotation.ColorInt

import ru.ria.ria.R
import ru.belrolia.reader5.settings.applyScaledFont
import ru.belrolia.reader5.util.medium

/**
 * Цель: сначала проверить видимость, и исправить её, вернуть была ли реальная смена видимости (не изначальная невидимость)
  *
  * @receiver делаем видимым или невидимым (GONE)
  * @param needToBeVisible - нужно ли показывать в данной точке исполнения на экране или нет
  * @return Boolean true - если было фактическое изменение видимости
 */
fun View.changeVisibility(needToBeVisible: Boolean): Boolean {
    // Hiding always means GONE. An INVISIBLE view asked to hide is switched to GONE, and the call
    // returns true.
    if (needToBeVisible) {
        if (this.visibility != View.VISIBLE) {
            this.visibility = View.VISIBLE
            return true
        }
    } else {
        if (this.visibility != View.GONE) {
            this.visibility = View.GONE
            return true
        }
    }
    return false
}

fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}


//  APPEARANCE
fun Toolbar.setBestToolBarFont() {
    // Any exception in the child loop is swallowed, so styling stops at that child and the earlier
    // children keep what was already applied.
    try {
        val childCount: Int = this.childCount
        for (i in 0 until childCount) {
            val view: View? = this.getChildAt(i)
            if (view is TextView) {
                val tv: TextView = this.getChildAt(i) as TextView
                tv.typeface = medium()

                tv.applyScaledFont(R.style.catalog_title_item_title)
            }
        }
    } catch (ignored: Exception) {
    }
}

fun Toolbar.setBestToolBarFontColor(@ColorInt color: Int) {
    try {
        val childCount: Int = this.childCount
        for (i in 0 until childCount) {

            // Children that are not a TextView are skipped, so every text child gets the color.
            val view: View? = this.getChildAt(i)
            if (view is TextView) {
                view.setTextColor(color)
            }

        }
    } catch (ignored: Exception) {
    }
}
