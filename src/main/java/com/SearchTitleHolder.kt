/*
 * The section title of the old radio app's search results (NewsFeedAdapter): "tags" above the found
 * tags, "articles" above the found articles; the adapter sets the mode on each bind.
 */
package com

import android.view.View
import android.widget.TextView
import ru.belrolia.reader.R

class SearchTitleHolder(itemView: View) : BaseViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(ru.ria.ria.R.id.item_news_search_title_text_view)

    fun setTagsMode(tags: Boolean) {
        titleView.setText(if (tags) R.string.tags_section_header else R.string.article_section_header)
    }
}
