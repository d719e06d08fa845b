/*
 * Gives access to an Item by its integer index.
 */
package com;

public interface IndexedItemSource {
    Item get(int index);
}
