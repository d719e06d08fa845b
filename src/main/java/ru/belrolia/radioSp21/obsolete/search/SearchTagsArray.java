/*
 * Wraps a list of TagItem objects in one Serializable holder, so the whole tag list can be passed
 * as a single value and read back through a getter.
 */
package ru.belrolia.radioSp21.obsolete.search;

import java.io.Serializable;
import java.util.ArrayList;

import ru.belrolia.reader4.data.article.TagItem;

public final class SearchTagsArray implements Serializable {

    private final ArrayList<TagItem> tagItemArray;
    private final long serialVersionUID;

    public SearchTagsArray(final ArrayList<TagItem> tagItemArrayToSet) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show
        // through getTagItemArray.
        this.tagItemArray = tagItemArrayToSet;
        serialVersionUID = -3968816969671135691L;
    }

    public final long getSerialVersionUID() {
        return serialVersionUID;
    }

    public final ArrayList<TagItem> getTagItemArray() {
        return tagItemArray;
    }

}
