/*
 * Serializable holder for a tag item list set once in the constructor and read back through a
 * getter; the list reference is kept, not copied.
 */
package ru.belrolia.reader5.data.search;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

import ru.belrolia.reader4.data.article.TagItem;

public final class SearchTagsArray implements Serializable {
    /**
     * Being an instance field rather than static, it is written with each object's data, and every
     * instance holds the same constant set in the constructor.
     */
    private final long serialVersionUID;
    @Nullable
    private final ArrayList<TagItem> tagItemArray;

    /**
     * A null list is accepted and returned unchanged by the getter.
     */
    public SearchTagsArray(@Nullable ArrayList<TagItem> tagItemArray) {
        this.tagItemArray = tagItemArray;
        this.serialVersionUID = -3968816969671135691L;
    }

    public final long getSerialVersionUID() {
        return this.serialVersionUID;
    }

    @Nullable
    public final ArrayList<TagItem> getTagItemArray() {
        return this.tagItemArray;
    }
}
