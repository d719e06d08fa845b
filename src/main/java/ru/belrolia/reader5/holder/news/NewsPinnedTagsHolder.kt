/*
 * Binds a TagsBodyItem into a TagsView that is switched to pinned-tag mode before binding. The
 * optional card background shows only when list UI mode is off; in list mode it is invisible but
 * keeps its space.
 */
package ru.belrolia.reader5.holder.news

import android.view.View

import com.BaseViewHolder

import ru.belrolia.reader.R
import ru.belrolia.reader4.data.article.body.TagsBodyItem
import ru.belrolia.reader5.settings.isListUiMode
import ru.belrolia.reader5.ui.view.TagsView

class NewsPinnedTagsHolder (itemView: View) : BaseViewHolder(itemView) {

    private val tagsView: TagsView = itemView.findViewById(R.id.item_body_tags_view)
    private val bgView: View? = itemView.findViewById(R.id.vertical_ads_card_content_bg_image_view)

    fun onBind(pData: TagsBodyItem) {
        tagsView.setPinnedTag()
        tagsView.onBind(pData)

        if (isListUiMode) {
            bgView?.visibility = View.INVISIBLE
        } else {
            bgView?.visibility = View.VISIBLE
        }
    }
}
