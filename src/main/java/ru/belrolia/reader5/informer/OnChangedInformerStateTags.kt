/*
 * Sets a spacer view's height from the informer state: 50 + 15 = 65 dp when expanded, 1 when
 * collapsed.
 */
package ru.belrolia.reader5.informer

import android.view.View
import com.DisplayUtils

class OnChangedInformerStateTags(
    private val marginView: View
) : IOnChangedInformerStateListener {

    private val marginInformer = 15
    private val informerH = 50
    private val informerVisibleMargin = DisplayUtils.dpToPx(informerH + marginInformer)
    /**
     * Used as raw pixels, without dpToPx, unlike the expanded height.
     */
    private val informerInvisibleMargin = 1

    override fun onChangedState(isExpand: Boolean) {

        val height = if (isExpand) informerVisibleMargin else informerInvisibleMargin

        marginView.layoutParams.height = height
        marginView.requestLayout()
    }
}
