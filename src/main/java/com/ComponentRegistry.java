/*
 * Keeps decoders grouped in named buckets and answers lookups by data class and resource class.
 * Lookups scan buckets in the order held in keys and, within a bucket, in registration order. A
 * bucket is created on its first registration, and reorderKeys changes only the scan order. Every
 * method is synchronized on the registry, so keys and buckets change together.
 */
package com;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.bumptech.glide.load.ResourceDecoder;

public class ComponentRegistry {
   public final List keys = new ArrayList<>();
   public final Map buckets = new HashMap<>();

   public synchronized void register(String bucket, ResourceDecoder decoder, Class dataClass, Class resourceClass) {
      // Appends, so a decoder registered later in the same bucket is returned after earlier ones.
      this.getOrCreateBucket(bucket).add(new RegistryEntry(dataClass, resourceClass, decoder));
   }

   public synchronized List findDecoders(Class dataClass, Class resourceClass) {
      List decoders = new ArrayList<>();
      for (String bucket : (List<String>) this.keys) {
         List entries = (List) this.buckets.get(bucket);
         // Names placed in keys by reorderKeys may have no bucket yet, so they are skipped.
         if (entries == null) {
            continue;
         }
         for (RegistryEntry entry : (List<RegistryEntry>) entries) {
            if (entry.matches(dataClass, resourceClass)) {
               decoders.add(entry.decoder);
            }
         }
      }
      return decoders;
   }

   public final synchronized List getOrCreateBucket(String bucket) {
      // Keeps keys and buckets in step: a new name goes to the end of the scan order.
      if (!this.keys.contains(bucket)) {
         this.keys.add(bucket);
      }

      List entries = (List) this.buckets.get(bucket);
      if (entries == null) {
         entries = new ArrayList<>();
         this.buckets.put(bucket, entries);
      }

      return entries;
   }

   public synchronized List findResourceClasses(Class dataClass, Class resourceClass) {
      List resourceClasses = new ArrayList<>();
      for (String bucket : (List<String>) this.keys) {
         List entries = (List) this.buckets.get(bucket);
         if (entries == null) {
            continue;
         }
         for (RegistryEntry entry : (List<RegistryEntry>) entries) {
            // A resource class is listed once even if several entries produce it, at the position
            // of its first match.
            if (entry.matches(dataClass, resourceClass) && !resourceClasses.contains(entry.resourceClass)) {
               resourceClasses.add(entry.resourceClass);
            }
         }
      }
      return resourceClasses;
   }

   public synchronized void reorderKeys(List order) {
      ArrayList previous = new ArrayList<>(this.keys);
      this.keys.clear();
      for (String bucket : (List<String>) order) {
         this.keys.add(bucket);
      }

      // buckets not named in the new order keep their old relative order at the end
      int size = previous.size();
      int i = 0;
      while (i < size) {
         Object item = previous.get(i);
         i++;
         String bucket = (String) item;
         if (!order.contains(bucket)) {
            this.keys.add(bucket);
         }
      }
   }

   public static class RegistryEntry {
      public final Class dataClass;
      public final Class resourceClass;
      public final ResourceDecoder decoder;

      public RegistryEntry(Class dataClass, Class resourceClass, ResourceDecoder decoder) {
         this.dataClass = dataClass;
         this.resourceClass = resourceClass;
         this.decoder = decoder;
      }

      public boolean matches(Class dataClass, Class resourceClass) {
         // The entry accepts data of its own class or a subclass and must yield the requested
         // class or a subtype. For example, an entry for InputStream to Bitmap matches a request
         // for FileInputStream and Object.
         return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);
      }
   }
}
