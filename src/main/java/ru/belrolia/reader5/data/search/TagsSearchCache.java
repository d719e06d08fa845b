/*
 * Keeps two process-wide lists in static state behind a singleton. One is a search history of
 * tags, most recent first and capped at six entries. The other is a pinned-tags collection that
 * also carries a tutorial flag. Both are loaded lazily from SerializableManager under their keys
 * and are written back only when saveHistory or savePinnedTags is called. Pinned tags are restored
 * at most once per process, while the history is reloaded from disk whenever it is empty at read
 * time.
 */
package ru.belrolia.reader5.data.search;

import java.util.ArrayList;
import java.util.Objects;

import ru.belrolia.reader4.data.article.PinsFeedItem;
import ru.belrolia.reader4.data.article.TagItem;
import ru.belrolia.reader4.data.article.body.TagsBodyItem;
import ru.belrolia.reader4.data.pin.PinsCollection;
import ru.belrolia.reader5.util.SerializableManager;

/**
 * Cache for the tag search history and pinned tags
 */
public final class TagsSearchCache {

    public static final TagsSearchCache INSTANCE = new TagsSearchCache();

    private static final int historySize = 6;
    private static final ArrayList<TagItem> tagsHistory = new ArrayList<TagItem>();
    private static final PinsCollection pinnedTags = new PinsCollection(new ArrayList(), true);
    /**
     * Set after the first restore attempt whether or not anything was stored, so the stored pins
     * are never read twice.
     */
    private static boolean isPinnedTagsRestored = false;

    /**
     * Storing search history on the disk
     */
    private static final String queryHistoryPrefKey = "search_history_tags";
    /**
     * Storing pinned tags on the disk
     */
    private static final String pinnedPrefKey = "pinned_tags";

    private TagsSearchCache() {

    }

    /**
     * An equal tag, judged by TagItem.equals, is moved to the front instead of duplicated. For
     * example, history [A,B,C] plus B gives [B,A,C]. Adding a seventh distinct tag drops the
     * oldest one at the end.
     */
    public final void putHistory(TagItem tagItem) {
        if (tagsHistory.contains(tagItem)) {
            tagsHistory.remove(tagItem);
        }

        tagsHistory.add(0, tagItem);

        if (tagsHistory.size() > historySize) {
            tagsHistory.remove(tagsHistory.size() - 1);
        }
    }

    public final void addPinnedTag(TagItem item) {
        // The stored tags are restored first, so a tag pinned before anything reads the list joins
        // them and a save keeps them all. No duplicate check happens here.
        restorePinnedTags();
        pinnedTags.getTags().add(item);
    }

    public final void removePinnedTag(TagItem tagItem) {
        // Matching is by tag id rather than TagItem equality. If several pins share an id, only
        // the last one found is removed.
        if (pinnedTags.getTags().isEmpty()) {
            restorePinnedTags();
        }

        TagItem itemToRemove = null;
        for (TagItem item : pinnedTags.getTags()) {
            if (Objects.equals(tagItem.getId(), item.getId())) {
                itemToRemove = item;
            }
        }

        if (itemToRemove != null)
            pinnedTags.getTags().remove(itemToRemove);
    }

    /**
     * Compares by id, like removePinnedTag does.
     */
    public final boolean wasTagPinned(TagItem tagItem) {
        if (pinnedTags.getTags().isEmpty()) {
            restorePinnedTags();
        }

        if (pinnedTags.getTags().isEmpty()) return false;

        for (TagItem item : pinnedTags.getTags()) {
            if (Objects.equals(tagItem.getId(), item.getId())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Wraps the list in a SearchTagsArray, the type getHistory casts back to when it reads the
     * same key.
     */
    public final void saveHistory() {
        SerializableManager.INSTANCE.saveSerializableSync(new SearchTagsArray(tagsHistory), queryHistoryPrefKey);
    }

    /**
     * The flag lives on the pinned collection, so it reaches disk only through savePinnedTags.
     */
    public final void setNeedTutorial(boolean isNeedTutorial) {
        pinnedTags.setNeedSuggest(isNeedTutorial);
    }

    public final boolean isNeedTutorial() {
        // While the flag is true, the stored collection is restored first (once per process), and
        // its saved flag may replace this one. A false flag is returned without touching disk.
        if (pinnedTags.isNeedSuggest())
            restorePinnedTags();

        return pinnedTags.isNeedSuggest();
    }

    public final void savePinnedTags() {
        // Saves the whole PinsCollection, tags and tutorial flag together, under the pinned key.
        SerializableManager.INSTANCE.saveSerializableSync(pinnedTags, pinnedPrefKey);
    }

    public final PinsFeedItem getPinnedTags() {
        if (pinnedTags.getTags().isEmpty()) {
            restorePinnedTags();
        }

        return new PinsFeedItem(pinnedTags);
    }

    public final int getNumberPinnedTags() {
        if (pinnedTags.getTags().isEmpty()) {
            restorePinnedTags();
        }

        return pinnedTags.getTags().size();
    }

    private final void restorePinnedTags() {
        if (isPinnedTagsRestored) return;

        // A null result, meaning nothing is stored, leaves the in-memory tags and flag unchanged.
        PinsCollection collection = (PinsCollection) SerializableManager.INSTANCE.readSerializable(pinnedPrefKey);

        if (collection != null && collection.getTags() != null) {
            pinnedTags.getTags().addAll(collection.getTags());
        }

        // The flag saved on disk overrides any value set earlier through setNeedTutorial before
        // the first restore.
        if (collection != null) {
            pinnedTags.setNeedSuggest(collection.isNeedSuggest());
        }

        isPinnedTagsRestored = true;
    }

    public final TagsBodyItem getHistory() {
        // The saved history is loaded only when memory holds none. For example, after putHistory
        // has added one tag, the stored entries are never read.
        if (tagsHistory.isEmpty()) {
            SearchTagsArray array = (SearchTagsArray) SerializableManager.INSTANCE.readSerializable(queryHistoryPrefKey);

            if (array != null && array.getTagItemArray() != null) {
                tagsHistory.addAll(array.getTagItemArray());
            }
        }

        TagsBodyItem item = new TagsBodyItem(tagsHistory);
        item.setupTagRows();

        return item;
    }
}
