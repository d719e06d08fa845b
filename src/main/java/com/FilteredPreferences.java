/*
 * Reads all stored preferences, keeps those whose keys pass an optional allow set, and returns
 * them as a new map whose values contain no Set. A first pass copies the passing entries into a
 * LinkedHashMap in the order getAll yields them. A second pass copies them into a presized
 * LinkedHashMap and turns each Set value into a list.
 */
package com;

import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class FilteredPreferences {
   public final SharedPreferences prefs;
   // null allows every key
   public final Set allowedKeys;

   public FilteredPreferences(SharedPreferences prefs, Set allowedKeys) {
      Intrinsics.checkNotNullParameter(prefs, "prefs");
      this.prefs = prefs;
      this.allowedKeys = allowedKeys;
   }

   // Returns the allowed preference entries, with set values turned into lists.
   public final Map getFilteredEntries() {
      Map all = this.prefs.getAll();
      Intrinsics.checkNotNullExpressionValue(all, "prefs.all");
      Map filtered = (Map)(new LinkedHashMap());
      Iterator iterator = all.entrySet().iterator();

      Object key;
      Object value;
      while(true) {
         // The loop ends only through this branch, once every stored entry has been checked.
         if (!iterator.hasNext()) {
            Iterator filteredIterator = filtered.entrySet().iterator();

            Map result;
            for(result = (Map)(new LinkedHashMap(MapUtils.mapCapacity(filtered.size()))); filteredIterator.hasNext(); result.put(key, value)) {
               Entry filteredEntry = (Entry)filteredIterator.next();
               key = filteredEntry.getKey();
               value = filteredEntry.getValue();
               Object converted;
               // Only Set values change; strings, numbers and booleans keep the stored objects.
               if (value instanceof Set) {
                  converted = CollectionUtils.toList((Iterable)value);
               } else {
                  converted = value;
               }

               value = converted;
            }

            return result;
         }

         Entry entry = (Entry)iterator.next();
         Set keys = this.allowedKeys;
         boolean allowed;
         if (keys != null) {
            // The key is cast to String before the lookup, so the set must hold strings for any
            // key to match.
            allowed = keys.contains((String)entry.getKey());
         } else {
            allowed = true;
         }

         if (allowed) {
            filtered.put(entry.getKey(), entry.getValue());
         }
      }
   }
}
