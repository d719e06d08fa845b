/*
 * Base for a RecyclerView adapter whose list, fullData, can hold a pinned-tags feed item that
 * addPinnedTag and removePinnedTag add, refresh or drop. Both methods rebuild the tag rows of each
 * PinsFeedItem that still has tags. They then post the matching insert, change or remove
 * notification at that item's position. When no such item exists, a new one goes at
 * indexOfPinnedTags, which starts at 2.
 */
package ru.belrolia.reader5.adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.TagsRepository;

import java.util.ArrayList;
import java.util.List;

import ru.belrolia.reader4.data.article.PinsFeedItem;
import ru.belrolia.reader4.data.article.TagItem;
import ru.belrolia.reader4.data.article.TagRow;
import ru.belrolia.reader4.data.article.body.TagsBodyItem;
import ru.belrolia.riadata.core.model.IArticle;

public abstract class BasePinnedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int $stable = 8;
    private int indexOfPinnedTags = 2;
    private final List<IArticle> fullData = new ArrayList();

    /**
     * The loop keeps the index of the last PinsFeedItem in fullData. If one is found, the
     * repository's current item replaces it in place and is reported as changed. If not, the
     * repository item is inserted at indexOfPinnedTags, which must not exceed fullData's size or
     * List.add throws. Example: with no pinned item, the default index 2 and five rows, the item
     * becomes row 2 and notifyItemInserted(2) fires.
     */
    public final void addPinnedTag(TagItem tagItem) {
        Intrinsics.checkNotNullParameter(tagItem, "tagItem");
        int index = -1;
        for(IArticle article: this.fullData) {
            if(article instanceof PinsFeedItem) {
                index = this.fullData.indexOf(article);
                TagsBodyItem tagsBodyItem = ((PinsFeedItem)article).getTagsBodyItem();
                if(tagsBodyItem != null) {
                    ArrayList<String> allTags = tagsBodyItem.getAllTags();
                    if(allTags != null && !allTags.isEmpty()) {
                        TagsBodyItem tagsBodyItem1 = ((PinsFeedItem)article).getTagsBodyItem();
                        if(tagsBodyItem1 != null) {
                            ArrayList<TagRow> tagRows = tagsBodyItem1.getTagRows();
                            if(tagRows != null) {
                                tagRows.clear();
                            }
                        }
                        TagsBodyItem tagsBodyItem2 = ((PinsFeedItem)article).getTagsBodyItem();
                        if(tagsBodyItem2 != null) {
                            tagsBodyItem2.setupTagRows();
                        }
                    }
                }
            }
        }
        // 1 means a new row will be inserted, and 0 means the old row at index is being replaced.
        int inserted = 1;
        if(index > -1) {
            this.fullData.remove(index);
            inserted = 0;
        }
        else {
            index = this.indexOfPinnedTags;
        }
        PinsFeedItem pinsFeedItem = TagsRepository.INSTANCE.getPinnedTagsFeedItem();
        // The repository item is added only when it has a tag body; otherwise an old one that
        // was removed is reported as removed at that index.
        if(pinsFeedItem.getTagsBodyItem() != null) {
            this.fullData.add(index, pinsFeedItem);
        }
        else {
            if(inserted == 0) {
                this.notifyItemRemoved(index);
            }
            return;
        }
        if(inserted != 0) {
            this.notifyItemInserted(index);
            return;
        }
        this.notifyItemChanged(index);
    }

    public final List<IArticle> getFullData() {
        return this.fullData;
    }

    public final int getIndexOfPinnedTags() {
        return this.indexOfPinnedTags;
    }

    /**
     * Items that still have tags get their rows rebuilt and are kept. A PinsFeedItem with a null
     * body or no tags sets remove. The last PinsFeedItem's index is then either removed with
     * notifyItemRemoved or reported with notifyItemChanged. With one pinned item whose tags have
     * become empty, that item is taken out of fullData.
     */
    public final void removePinnedTag(TagItem tagItem) {
        Intrinsics.checkNotNullParameter(tagItem, "tagItem");
        int index = -1;
        boolean remove = false;
        for(IArticle article: this.fullData) {
            if(article instanceof PinsFeedItem) {
                index = this.fullData.indexOf(article);
                TagsBodyItem tagsBodyItem = ((PinsFeedItem)article).getTagsBodyItem();
                if(tagsBodyItem != null) {
                    ArrayList<String> allTags = tagsBodyItem.getAllTags();
                    if(allTags != null && !allTags.isEmpty()) {
                        TagsBodyItem tagsBodyItem1 = ((PinsFeedItem)article).getTagsBodyItem();
                        if(tagsBodyItem1 != null) {
                            ArrayList<TagRow> tagRows = tagsBodyItem1.getTagRows();
                            if(tagRows != null) {
                                tagRows.clear();
                            }
                        }
                        TagsBodyItem tagsBodyItem2 = ((PinsFeedItem)article).getTagsBodyItem();
                        if(tagsBodyItem2 != null) {
                            tagsBodyItem2.setupTagRows();
                        }
                        continue;
                    }
                }
                // No tags left: the pinned item goes away
                remove = true;
            }
        }
        if(index > -1) {
            if(remove) {
                this.fullData.remove(index);
                this.notifyItemRemoved(index);
                return;
            }
            this.notifyItemChanged(index);
        }
    }

    /**
     * The new index is used only the next time addPinnedTag finds no existing pinned item.
     */
    public final void setIndexOfPinnedTags(int indexOfPinnedTags) {
        this.indexOfPinnedTags = indexOfPinnedTags;
    }
}
