/*
 * A collection of Item values that also supports lookup by position.
 */
package com;

import java.util.Collection;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.markers.KMappedMarker;

public interface ItemList extends Collection<Item>, KMappedMarker {
   /**
    * Returns the item at {@code index}; may be null.
    */
   @Nullable
   Item get(int index);
}
