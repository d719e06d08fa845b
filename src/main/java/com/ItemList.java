/*
 * A collection of Item values that also supports lookup by position.
 */
package com;

import java.util.Collection;
import androidx.annotation.Nullable;

public interface ItemList extends Collection<Item>, IndexedMarker {
   /**
    * Returns the item at {@code index}; may be null.
    */
   @Nullable
   Item get(int index);
}
