/*
 * Abstract collection whose size() delegates to count(); subclasses supply count and iteration.
 */
package com;

import java.util.AbstractCollection;
import java.util.Collection;
import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class SizedCollection extends AbstractCollection implements Collection, KMappedMarker {

   @Override
   public final int size() {
      return this.count();
   }

   public abstract int count();
}
