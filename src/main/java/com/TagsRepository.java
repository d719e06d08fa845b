/*
 * Holds two tag lists in static state reached through INSTANCE: pinned tags inside a
 * PinsCollection, and a search history of at most six recent tags. Both are persisted with
 * SerializableManager under the keys pinned_tags and search_history_tags. They are read back
 * lazily: most pinned-tag queries call loadPinnedTags when the in-memory list is empty, and
 * getSearchHistoryTagsBody loads the history when it is empty. Changes stay in memory until
 * savePinnedTags or saveSearchHistory writes them synchronously. Popular tags are cached
 * separately behind synchronized methods.
 */
package com;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import ru.belrolia.radioSp21.obsolete.search.SearchTagsArray;
import ru.belrolia.reader4.data.article.PinsFeedItem;
import ru.belrolia.reader4.data.article.TagItem;
import ru.belrolia.reader4.data.article.body.TagsBodyItem;
import ru.belrolia.reader4.data.pin.PinsCollection;
import ru.belrolia.reader5.util.SerializableManager;
import kotlin.jvm.internal.Intrinsics;

public final class TagsRepository {
    public static final TagsRepository INSTANCE = new TagsRepository();
    public static final ArrayList<TagItem> searchHistoryTags = new ArrayList<>();
    public static final PinsCollection pinnedTagsCollection;
    /**
     * Set after the first load attempt, even when nothing was stored, so stored pins are merged in
     * at most once while this class stays loaded.
     */
    public static boolean tagsLoaded;

    static {
        ArrayList<TagItem> initialTags = new ArrayList<>();
        // Starts with an empty list; loadPinnedTags adds stored tags to this same list rather than
        // replacing the collection.
        pinnedTagsCollection = new PinsCollection(initialTags, true);
    }

    public void loadPinnedTags() {
        ArrayList<TagItem> tags;
        if (tagsLoaded) {
            return;
        }
        SerializableManager serializableManager = SerializableManager.INSTANCE;
        PinsCollection pinsCollection = (PinsCollection) serializableManager.readSerializable("pinned_tags");
        // Stored tags are appended, so any tags added before the first load stay next to them.
        if (pinsCollection != null && (tags = pinsCollection.getTags()) != null) {
            pinnedTagsCollection.getTags().addAll(tags);
        }
        // The suggest flag is copied only when a stored collection exists; otherwise the current
        // flag is kept.
        if (pinsCollection != null) {
            boolean isNeedSuggest = pinsCollection.isNeedSuggest();
            pinnedTagsCollection.setNeedSuggest(isNeedSuggest);
        }
        tagsLoaded = true;
    }

    public void savePinnedTags() {
        SerializableManager.INSTANCE.saveSerializableSync(pinnedTagsCollection, "pinned_tags");
    }

    public void addPinnedTag(TagItem tag) {
        // Adds without checking for a tag with the same id, and does not trigger loading; once the
        // list is non-empty, the lazy loads in the other methods are skipped.
        pinnedTagsCollection.getTags().add(tag);
    }

    public void removePinnedTag(TagItem tagItem) {
        if (pinnedTagsCollection.getTags().isEmpty()) {
            loadPinnedTags();
        }
        Iterator iterator = pinnedTagsCollection.getTags().iterator();
        TagItem foundItem = null;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            TagItem item = (TagItem) next;
            // Tags match by id, not by object identity; if several share the id, only the last one
            // found is removed.
            if (Intrinsics.areEqual(tagItem.getId(), item.getId())) {
                foundItem = item;
            }
        }
        if (foundItem != null) {
            pinnedTagsCollection.getTags().remove(foundItem);
        }
    }

    public boolean containsPinnedTag(TagItem tagItem) {
        if (pinnedTagsCollection.getTags().isEmpty()) {
            loadPinnedTags();
        }
        // A list that is still empty after loading means nothing is pinned.
        if (pinnedTagsCollection.getTags().isEmpty()) {
            return false;
        }
        Iterator iterator = pinnedTagsCollection.getTags().iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            TagItem item = (TagItem) next;
            if (Intrinsics.areEqual(tagItem.getId(), item.getId())) {
                return true;
            }
        }
        return false;
    }

    public PinsFeedItem getPinnedTagsFeedItem() {
        if (pinnedTagsCollection.getTags().isEmpty()) {
            loadPinnedTags();
        }
        return new PinsFeedItem(pinnedTagsCollection);
    }

    public int getPinnedTagsCount() {
        if (pinnedTagsCollection.getTags().isEmpty()) {
            loadPinnedTags();
        }
        return pinnedTagsCollection.getTags().size();
    }

    public boolean needsSuggest() {
        // Loading is tried only while the flag is true, so a stored false can replace it; once the
        // flag is false, it is returned without loading.
        if (pinnedTagsCollection.isNeedSuggest()) {
            loadPinnedTags();
        }
        return pinnedTagsCollection.isNeedSuggest();
    }

    public void setNeedSuggest(boolean needSuggest) {
        pinnedTagsCollection.setNeedSuggest(needSuggest);
    }

    public void saveSearchHistory() {
        SearchTagsArray byteArray = new SearchTagsArray(searchHistoryTags);
        SerializableManager.INSTANCE.saveSerializableSync(byteArray, "search_history_tags");
    }

    public void addToSearchHistory(TagItem tag) {
        // Re-adding a tag that equals an existing one moves it to the front instead of duplicating
        // it.
        if (searchHistoryTags.contains(tag)) {
            searchHistoryTags.remove(tag);
        }
        int index = 0;
        searchHistoryTags.add(index, tag);
        // keep at most six recent tags
        if (searchHistoryTags.size() > 6) {
            // Example: with six tags, adding a seventh, new tag puts it at index 0 and drops the
            // oldest one, now at index 6.
            ArrayList<TagItem> arrayList = searchHistoryTags;
            arrayList.remove(arrayList.size() - 1);
        }
    }

    public TagsBodyItem getSearchHistoryTagsBody() {
        ArrayList<TagItem> arrayList;
        if (searchHistoryTags.isEmpty()) {
            // Any read or cast failure is swallowed, leaving the history as it was, so the body is
            // still built.
            try {
                SerializableManager serializableManager = SerializableManager.INSTANCE;
                Serializable serializable = serializableManager.readSerializable("search_history_tags");
                SearchTagsArray searchTagsArray = null;
                // The instanceof check also rejects null and values of other stored types, so
                // those leave the history empty.
                if (serializable instanceof SearchTagsArray) {
                    searchTagsArray = (SearchTagsArray) serializable;
                }
                if (searchTagsArray != null && (arrayList = searchTagsArray.getTagItemArray()) != null) {
                    searchHistoryTags.addAll(arrayList);
                }
            } catch (Exception e) {
            }
        }
        TagsBodyItem tagsBodyItem = new TagsBodyItem(searchHistoryTags);
        // Rows are laid out on the body before it is returned, so callers get it ready to show.
        tagsBodyItem.setupTagRows();
        return tagsBodyItem;
    }

    /** The popular tags, loaded once by PopularTagsRetriever and kept until clear(). */
    private static TagsBodyItem popularTags;

    /** The kept popular tags, loaded first if there are none; an empty body when none can be had. */
    public static synchronized TagsBodyItem getPopularTags() {
        if (popularTags == null) {
            // A null result from the retriever leaves the cache empty, so the next call tries
            // again.
            popularTags = new ru.belrolia.reader5.data.search.PopularTagsRetriever().getTags();
        }
        // The empty fallback is created anew on each call and is not cached.
        return popularTags != null ? popularTags : new TagsBodyItem(new ArrayList<>());
    }

    /** Drops the kept popular tags, so the next getPopularTags loads them again. */
    public static synchronized void clear() {
        popularTags = null;
    }
}
