/*
 * Sizes a placeholder view to the screen width minus fixed side margins, with narrower margins on
 * tablets.
 */
package ru.belrolia.reader5.util

import android.view.View
import android.view.ViewGroup
import com.DisplayUtils
import ru.belrolia.reader5.ui.gallery.utils.ScreenUtils

fun setupLayoutParamsForPlaceholder(pItemView: View, pIsHorNews: Boolean) {
        if (pIsHorNews) {
            // The horizontal case changes only the width, with margins of 118 dp per side on
            // phones and 18 dp on tablets.
            val newWidth = ScreenUtils.scrWPx() - DisplayUtils
                    .dpToPx((if (DisplayUtils.isTablet()) 18 else 118) * 2)
            pItemView.layoutParams = pItemView.layoutParams.apply {
                width = newWidth
            }
        } else {
            val tabInc = if (DisplayUtils.isTablet()) 8 else 100
            val newWidth = ScreenUtils.scrWPx() - DisplayUtils.dpToPx(tabInc * 2)
            // Height keeps a fixed ratio to width, so a 1000 px width gives 849 px after
            // truncation.
            val newHeight = (newWidth * 0.8495822f).toInt()
            pItemView.layoutParams = pItemView.layoutParams.apply {
                width = newWidth
                height = newHeight
            }
        }
    }
