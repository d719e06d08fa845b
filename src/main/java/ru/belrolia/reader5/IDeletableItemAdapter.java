/*
 * Lets callers fetch or delete the article at a given position.
 */
package ru.belrolia.reader5;

import ru.belrolia.riadata.core.model.IArticle;

public interface IDeletableItemAdapter {
    void deleteItem(int index);

    IArticle getItem(int index);
}
