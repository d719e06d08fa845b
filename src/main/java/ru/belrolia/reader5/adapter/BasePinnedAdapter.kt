/*
 * Base for feed adapters that keep one pinned-tags row among their items. addPinnedTag and
 * removePinnedTag both locate the PinsFeedItem in mFullData and rebuild its tag rows. They then
 * replace, drop or refresh it and send the matching RecyclerView notification.
 */
package ru.belrolia.reader5.adapter

import androidx.recyclerview.widget.RecyclerView

import ru.belrolia.riadata.core.model.IArticle
import ru.belrolia.reader4.data.article.PinsFeedItem
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader5.data.search.TagsSearchCache

abstract class BasePinnedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * position where the pinned tags item is inserted when it's not in the data yet
     */
    var indexOfPinnedTags = 2

    /**
     * List of data items used by the adapter.
     */
    private val mFullData = ArrayList<IArticle?>()

    fun getFullData(): List<IArticle?> {
        return mFullData
    }

    fun addPinnedTag(tagItem: TagItem) {
        var isTagsRemoved: Boolean
        var startIndex = -1
        isTagsRemoved = false
        for (item in mFullData) {
            if (item is PinsFeedItem) {
                startIndex = mFullData.indexOf(item)
                var isTagsUpdated = item.tagsBodyItem?.allTags?.isNotEmpty() == true
                if (isTagsUpdated) {
                    item.tagsBodyItem?.tagRows?.clear()
                    item.tagsBodyItem?.setupTagRows()
                }
            }
        }
        // An existing item is replaced at its own position with the current one from
        // TagsSearchCache and reported as changed. Otherwise the new item is inserted at
        // indexOfPinnedTags, which is 2 by default.
        if (startIndex > -1) {
            mFullData.removeAt(startIndex)
            isTagsRemoved = true
        } else {
            startIndex = indexOfPinnedTags
        }
        val pinnedTags = TagsSearchCache.getPinnedTags()
        if (pinnedTags.tagsBodyItem != null) {
            mFullData.add(startIndex, pinnedTags)
        }

        if (isTagsRemoved) {
            if (pinnedTags.tagsBodyItem != null) notifyItemChanged(startIndex) else notifyItemRemoved(startIndex)
        } else {
            notifyItemInserted(startIndex)
        }
    }

    fun removePinnedTag(tagItem: TagItem) {
        var startIndex = -1
        var isTagRemoved = false
        for (item in mFullData) {
            if (item is PinsFeedItem) {
                startIndex = mFullData.indexOf(item)
                // An item that still has tags is rebuilt and reported as changed. An item with
                // none left is removed. If there is no pinned item, nothing is notified.
                val isTagsRemoved = item.tagsBodyItem?.allTags?.isNotEmpty() == true
                if (isTagsRemoved) {
                    item.tagsBodyItem?.tagRows?.clear()
                    item.tagsBodyItem?.setupTagRows()
                } else {
                    isTagRemoved = true
                }
            }
        }
        if (startIndex > -1) {
            if (isTagRemoved) {
                mFullData.removeAt(startIndex)
                notifyItemRemoved(startIndex)
            } else {
                notifyItemChanged(startIndex)
            }
        }
    }
}
