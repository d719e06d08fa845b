/*
 * Shows one article incision in an expanded, dimmed bottom sheet that wraps its content, reusing
 * ArticleIncisionItemHolder on its own inflated layout. Data can arrive through bind either before
 * or after the view exists: doBind runs both from onCreateView and from bind, and it only binds
 * once a holder has been created.
 */
package ru.belrolia.reader5.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import ru.ria.ria.R
import ru.belrolia.reader4.event.IncisionDataExpandEvent
import ru.belrolia.reader5.holder.article.ArticleIncisionItemHolder
import ru.belrolia.reader5.settings.base.DialogExpandableBase

class IncisionExpandedBottomSheetDialog : DialogExpandableBase() {

    var holder: ArticleIncisionItemHolder? = null

    var incisionData: IncisionDataExpandEvent? = null

    override fun getDlgHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun theme(): Int {
        return R.style.DimmedBottomSheetDialogStyle
    }

    override fun getPeekHeight(): Int =
        context!!.resources.getDimensionPixelSize(R.dimen.bottom_dialog_incision_height)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.bottom_sheet_incision_expanded, container, false)
        holder = ArticleIncisionItemHolder(view)
        doBind()
        return view
    }

    private fun doBind() {
        // If the view is created before bind has supplied data with a non-null incision, binding
        // waits for a later bind.
        incisionData?.incision?.let { holder?.onBind(it) }
    }

    fun bind(incisionData: IncisionDataExpandEvent) {
        this.incisionData = incisionData
        doBind()
    }
}
