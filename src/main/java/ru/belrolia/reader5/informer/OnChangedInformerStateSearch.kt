/*
 * Sets a spacer view's height from the informer state: 68 + 12 = 80 dp when expanded, 8 dp when
 * collapsed.
 */
package ru.belrolia.reader5.informer

import android.view.View
import com.DisplayUtils

class OnChangedInformerStateSearch(
    private val marginView: View
) : IOnChangedInformerStateListener {

    private val marginInformer = 12
    private val informerH = 68
    /**
     * The dp-to-pixel conversion happens once, when the listener is constructed.
     */
    private val informerVisibleMargin = DisplayUtils.dpToPx(informerH + marginInformer)
    private val marginSearch = 8
    private val informerInvisibleMargin = DisplayUtils.dpToPx(marginSearch)

    override fun onChangedState(isExpand: Boolean) {

        val height = if (isExpand) informerVisibleMargin else informerInvisibleMargin

        marginView.layoutParams.height = height
        marginView.requestLayout()
    }
}
