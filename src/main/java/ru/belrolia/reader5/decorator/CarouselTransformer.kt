/*
 * ViewPager2 page transformer that gives each page a 40 dp right margin and shifts it sideways in
 * proportion to its position.
 */
package ru.belrolia.reader5.decorator

import android.view.View
import android.view.ViewGroup

import androidx.viewpager2.widget.ViewPager2

import com.DeviceUtils

class CarouselTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val offsetPx = DeviceUtils.dpToPx(40)
        val lp = page.layoutParams as ViewGroup.MarginLayoutParams
        lp.rightMargin = offsetPx

        page.layoutParams = lp
        // At position 0 the page is not moved. At position 1 it moves left by the full offset, and
        // at -1 it moves right by it.
        page.translationX = -offsetPx * position
    }
}
