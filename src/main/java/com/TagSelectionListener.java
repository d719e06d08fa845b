/*
 * Callback through which a caller hands over one chosen, non-null tag.
 */
package com;

import ru.belrolia.reader4.data.article.TagItem;
import org.jetbrains.annotations.NotNull;

public interface TagSelectionListener {

    /**
     * Selects the provided {@link TagItem}.
     *
     * @param tagItem the tag item to select.
     */
    void selectTag(@NotNull TagItem tagItem);
}
