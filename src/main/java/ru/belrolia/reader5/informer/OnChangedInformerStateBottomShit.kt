/*
 * Sizes the given view to wrap its content when the informer expands, and to zero height
 * otherwise.
 */
package ru.belrolia.reader5.informer

import android.view.View
import android.view.ViewGroup

class OnChangedInformerStateBottomShit(private val view: View) : IOnChangedInformerStateListener {

    override fun onChangedState(isExpand: Boolean) {
        view.layoutParams.height = if (isExpand) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        view.requestLayout()
    }
}
