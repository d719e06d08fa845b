/*
 * Shows the given view while the informer is expanded and removes it from layout otherwise.
 */
package ru.belrolia.reader5.informer

import android.view.View

class OnChangedInformerStateMainList(
    private val view: View
) : IOnChangedInformerStateListener {

    override fun onChangedState(isExpand: Boolean) {
        view.visibility = if (isExpand) View.VISIBLE else View.GONE
    }
}
