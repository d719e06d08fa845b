package com;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class SizedCollection extends AbstractCollection implements Collection, CollectionMarker {

   /**
    * size() delegates to count(), so subclasses set the size by implementing count().
    */
   @Override
   public final int size() {
      return this.count();
   }

   public abstract int count();
}
