/*
 * Holds state for the whole process: a tag search history of up to six entries, most recent first,
 * and a collection of pinned tags. Both are read back through SerializableManager under fixed keys
 * and written only by the save methods. Pinned tags are restored at most once: by addPinnedTag, or
 * when a read finds the list empty or the tutorial flag still true. Because addPinnedTag restores
 * first, a tag pinned before any read joins the stored pins, and a save keeps them all.
 */
package ru.belrolia.reader5.data.search

import ru.belrolia.reader4.data.article.PinsFeedItem
import ru.belrolia.reader4.data.article.TagItem
import ru.belrolia.reader4.data.article.body.TagsBodyItem
import ru.belrolia.reader4.data.pin.PinsCollection
import ru.belrolia.reader5.util.SerializableManager

object TagsSearchCache {
    private const val historySize = 6
    /**
     * Once this is set, emptying the list by removals never triggers a reload.
     */
    private var isPinnedTagsRestored = false
    private const val pinnedPrefKey = "pinned_tags"
    private const val queryHistoryPrefKey = "search_history_tags"
    private val tagsHistory = ArrayList<TagItem>()
    private val pinnedTags = PinsCollection(ArrayList(), true)

    private fun restorePinnedTags() {
        if (isPinnedTagsRestored) {
            return
        }
        val collection = SerializableManager.INSTANCE.readSerializable<java.io.Serializable>(pinnedPrefKey) as PinsCollection?
        if (collection != null) {
            val tags = collection.tags
            if (tags != null) {
                // Stored tags are appended to whatever is already in memory.
                pinnedTags.tags.addAll(tags)
            }
        }
        if (collection != null) {
            // The stored flag replaces the in-memory one only when a stored collection exists.
            pinnedTags.isNeedSuggest = collection.isNeedSuggest
        }
        isPinnedTagsRestored = true
    }

    fun addPinnedTag(tag: TagItem) {
        restorePinnedTags()
        pinnedTags.tags.add(tag)
    }

    fun getHistory(): TagsBodyItem {
        if (tagsHistory.isEmpty()) {
            // The stored history is read only while the in-memory history is empty; the result
            // holds the live list.
            val array = SerializableManager.INSTANCE.readSerializable<java.io.Serializable>(queryHistoryPrefKey) as SearchTagsArray?
            if (array != null) {
                val tagItemArray = array.tagItemArray
                if (tagItemArray != null) {
                    tagsHistory.addAll(tagItemArray)
                }
            }
        }
        val item = TagsBodyItem(tagsHistory)
        item.setupTagRows()
        return item
    }

    val numberPinnedTags: Int
        get() {
            if (pinnedTags.tags.isEmpty()) {
                restorePinnedTags()
            }
            return pinnedTags.tags.size
        }

    fun getPinnedTags(): PinsFeedItem {
        if (pinnedTags.tags.isEmpty()) {
            restorePinnedTags()
        }
        return PinsFeedItem(pinnedTags)
    }

    var isNeedTutorial: Boolean
        get() {
            // A restore is tried only while the flag is true, so a stored false can replace it on
            // first read.
            if (pinnedTags.isNeedSuggest) {
                restorePinnedTags()
            }
            return pinnedTags.isNeedSuggest
        }
        set(value) {
            pinnedTags.isNeedSuggest = value
        }

    fun putHistory(tag: TagItem) {
        // contains and remove use TagItem equality, so a repeated tag moves to the front: [a,b]
        // plus b gives [b,a].
        if (tagsHistory.contains(tag)) {
            tagsHistory.remove(tag)
        }
        tagsHistory.add(0, tag)
        // Only one entry is dropped, from the end, because each call adds exactly one.
        if (tagsHistory.size > historySize) {
            tagsHistory.removeAt(tagsHistory.size - 1)
        }
    }

    fun removePinnedTag(tagItem: TagItem) {
        if (pinnedTags.tags.isEmpty()) {
            restorePinnedTags()
        }
        var item: TagItem? = null
        // Matching is by id, not equality; the last pinned tag with that id is kept and only that
        // one is removed.
        for (pinned in pinnedTags.tags) {
            if (tagItem.id == pinned.id) {
                item = pinned
            }
        }
        if (item != null) {
            pinnedTags.tags.remove(item)
        }
    }

    fun saveHistory() {
        // The list is wrapped in SearchTagsArray, the type getHistory reads back.
        SerializableManager.INSTANCE.saveSerializableSync(SearchTagsArray(tagsHistory), queryHistoryPrefKey)
    }

    fun savePinnedTags() {
        SerializableManager.INSTANCE.saveSerializableSync(pinnedTags, pinnedPrefKey)
    }

    fun wasTagPinned(tagItem: TagItem): Boolean {
        if (pinnedTags.tags.isEmpty()) {
            restorePinnedTags()
        }
        // After a restore the list can still be empty, which returns false without scanning.
        if (pinnedTags.tags.isEmpty()) {
            return false
        }
        for (item in pinnedTags.tags) {
            if (tagItem.id == item.id) {
                return true
            }
        }
        return false
    }
}
