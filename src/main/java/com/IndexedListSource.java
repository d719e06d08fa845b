/*
 * Declares one lookup that returns a list for a boxed Integer index.
 */
package com;

import java.util.List;

public interface IndexedListSource {
    List getItemsForIndex(Integer index);
}
