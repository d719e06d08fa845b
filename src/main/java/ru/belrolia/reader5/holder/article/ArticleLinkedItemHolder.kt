/*
 * Shows a linked-article entry: a scaled title, plus a "read also" label that each item's flag
 * shows or hides. Tapping the label hands the bound item to the hosting activity's
 * ArticleAction.selected.
 */
package ru.belrolia.reader5.holder.article

import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt

import ru.belrolia.reader5.settings.applyScaledFont

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ContextUtils
import com.ArticleAction
import com.BaseViewHolder2
import com.FontScaler
import com.ResourceIds2
import com.StyleResourceIds
import ru.belrolia.reader4.data.article.body.LinkedArticleItem
class ArticleLinkedItemHolder(pItemView: View) : BaseViewHolder2(pItemView) {
    private val bodyTextView: TextView = itemView.findViewById(ResourceIds2.linked_view_text_view)
    private val readAlso: TextView = itemView.findViewById(ResourceIds2.linked_view_read_also_text_view)
    private val viewGroupBody: ViewGroup = itemView.findViewById(ResourceIds2.linked_view_background_layout)
    private var mData: LinkedArticleItem? = null

    init {
        // The activity found from the view's context is cast to ArticleAction, so the host must
        // implement it or the tap throws ClassCastException. A tap before the first bind does
        // nothing.
        readAlso.setOnClickListener {
            if (mData == null)
                return@setOnClickListener

            (ContextUtils.getActivity(itemView.context) as ArticleAction).selected(mData!!)
        }
    }

    private fun setupTypefaceSize() {
    }

    fun onBind(pData: LinkedArticleItem) {
        mData = pData
        bodyTextView.text = FontScaler.scaleText(pData.linkedArticleTitle)
        if (pData.isShowReadAlso)
            readAlso.visibility = View.VISIBLE
        else
            readAlso.visibility = View.GONE

        if (pData.isShowTopMargin) {
        }

        setupScheme()
        setupTypefaceSize()
    }

    /**
     * Called on every bind, so both text views get their current scaled style each time.
     */
    override fun setupScheme() {
        bodyTextView.applyScaledFont(StyleResourceIds.IncisionBodyStyle)
        readAlso.applyScaledFont(StyleResourceIds.MoreDetailBtnStyle)
    }
}
