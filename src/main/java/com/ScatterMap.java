/*
 * Read side of an open-addressing map from int keys to object values. metadata holds one byte per
 * slot, eight per long, and keys and values share slot indices. equals, hashCode and toString walk
 * metadata group by group and visit only full slots, those whose byte is below 128. get and
 * containsKey hash the key and probe eight slots at a time until they find the key or reach a
 * group with an empty slot.
 */
package com;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ScatterMap {
   /**
    * Used directly as the bit mask when wrapping probe positions, so lookups rely on it having all
    * its low bits set.
    */
   public int capacity;
   public long[] metadata = GroupDefaults.EMPTY_GROUP;
   public int[] keys = IntArrays.empty();
   public Object[] values = ObjectArrays.EMPTY_OBJECTS;
   public int size;

   public ScatterMap(DefaultConstructorMarker marker) {
      this();
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      }
      if (!(other instanceof ScatterMap)) {
         return false;
      }
      ScatterMap otherMap = (ScatterMap) other;
      if (otherMap.getSize() != this.getSize()) {
         return false;
      }
      int[] keys = this.keys;
      Object[] values = this.values;
      long[] metadata = this.metadata;
      // With fewer than two metadata words the walk is skipped, and equal sizes alone decide the
      // result.
      int lastGroup = metadata.length - 2;
      if (lastGroup >= 0) {
         int group = 0;
         while (true) {
            long slots = metadata[group];
            // groups whose slots are all empty or deleted are skipped
            if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
               // Eight slots for every group but the last, which reads seven. With lastGroup 2,
               // groups 0 and 1 shift out 0 and give 8, while group 2 shifts out 1 and gives 7.
               int slotCount = 8 - (~(group - lastGroup) >>> 31);
               for (int slot = 0; slot < slotCount; slot++) {
                  // The low byte is the current slot; shifting right by eight after each slot
                  // brings the next one down.
                  if ((0xffL & slots) < 128L) {
                     int index = (group << 3) + slot;
                     int key = keys[index];
                     Object value = values[index];
                     if (value == null) {
                        // get returns null both for a missing key and for a stored null, so a null
                        // value also needs containsKey to confirm that the other map holds the
                        // key.
                        if (otherMap.get(key) != null || !otherMap.containsKey(key)) {
                           return false;
                        }
                     } else if (!Intrinsics.areEqual(value, otherMap.get(key))) {
                        return false;
                     }
                  }
                  slots >>= 8;
               }
               if (slotCount != 8) {
                  return true;
               }
            }
            if (group == lastGroup) {
               return true;
            }
            group++;
         }
      }
      return true;
   }

   @Override
   public int hashCode() {
      int[] keys = this.keys;
      Object[] values = this.values;
      long[] metadata = this.metadata;
      int lastGroup = metadata.length - 2;
      if (lastGroup >= 0) {
         int group = 0;
         int hash = 0;
         while (true) {
            long slots = metadata[group];
            if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
               int slotCount = 8 - (~(group - lastGroup) >>> 31);
               for (int slot = 0; slot < slotCount; slot++) {
                  if ((0xffL & slots) < 128L) {
                     int index = (group << 3) + slot;
                     int key = keys[index];
                     Object value = values[index];
                     int keyHash = Integer.hashCode(key);
                     // Summing the XOR of key and value hashes makes the result independent of
                     // slot order, so equal maps laid out differently hash alike. For example, key
                     // 3 with a null value adds 0 ^ 3 = 3.
                     hash += (value != null ? value.hashCode() : 0) ^ keyHash;
                  }
                  slots >>= 8;
               }
               if (slotCount != 8) {
                  return hash;
               }
            }
            if (group == lastGroup) {
               return hash;
            }
            group++;
         }
      }
      return 0;
   }

   @Override
   public String toString() {
      if (this.isEmpty()) {
         return "{}";
      }
      StringBuilder builder = new StringBuilder();
      builder.append('{');
      int[] keys = this.keys;
      Object[] values = this.values;
      long[] metadata = this.metadata;
      int lastGroup = metadata.length - 2;
      if (lastGroup >= 0) {
         int group = 0;
         int written = 0;
         while (true) {
            long slots = metadata[group];
            if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
               int slotCount = 8 - (~(group - lastGroup) >>> 31);
               for (int slot = 0; slot < slotCount; slot++) {
                  if ((0xffL & slots) < 128L) {
                     int index = (group << 3) + slot;
                     int key = keys[index];
                     Object value = values[index];
                     builder.append(key);
                     builder.append("=");
                     // Appending the map itself would call this method again without end, so a
                     // self-reference is written as the text (this).
                     if (value == this) {
                        value = "(this)";
                     }
                     builder.append(value);
                     written++;
                     // Counting written entries against size puts a separator between entries but
                     // not after the last one.
                     if (written < this.size) {
                        builder.append(',');
                        builder.append(' ');
                     }
                  }
                  slots >>= 8;
               }
               if (slotCount != 8) {
                  break;
               }
            }
            if (group == lastGroup) {
               break;
            }
            group++;
         }
      }
      String result = builder.append('}').toString();
      Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
      return result;
   }

   public final boolean containsKey(int key) {
      // the hash is scrambled, its low 7 bits tag the slot, the rest picks the first probe
      int scrambled = Integer.hashCode(key) * -862048943;
      int hash = scrambled ^ scrambled << 16;
      int tag = hash & 0x7f;
      int mask = this.capacity;
      // For example, hash 0x500 with mask 15 starts at 0x500 >>> 7 & 15 = 10.
      int probe = hash >>> 7 & mask;
      int step = 0;
      while (true) {
         long[] metadata = this.metadata;
         // Slot 10 lies in word 1 at bit 16; eight bytes are read starting there, and the rest
         // come from the next word.
         int word = probe >> 3;
         int shift = (probe & 7) << 3;
         long low = metadata[word] >>> shift;
         // When shift is 0, Java shifts the next word by 64 as if by 0, so the sign-based mask
         // zeroes that part and only the current word is used.
         long group = metadata[word + 1] << 64 - shift & -(long) shift >> 63 | low;
         long tagged = tag * 72340172838076673L ^ group;
         // Bytes of the group that equal the tag end up flagged in candidates. A flag can be a
         // false match, so each flagged index is checked against keys.
         long candidates = ~tagged & tagged - 72340172838076673L & 0x8080808080808080L;
         while (true) {
            int index;
            if (candidates != 0L) {
               // The lowest flag's byte position is the slot offset from probe, wrapped by the
               // mask; a mismatched key clears that flag so the next one is tried.
               index = (Long.numberOfTrailingZeros(candidates) >> 3) + probe & mask;
               if (this.keys[index] != key) {
                  candidates &= candidates - 1L;
                  continue;
               }
            } else {
               // no empty slot in this group, so the key may sit further along
               if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                  // Steps grow by eight each round, so starting from probe 10 with a large mask
                  // the next starts are 18, 34 and 58.
                  step += 8;
                  probe = probe + step & mask;
                  break;
               }
               index = -1;
            }
            return index >= 0;
         }
      }
   }

   /**
    * Uses the same probe as containsKey; a null result cannot tell a missing key from a stored
    * null.
    */
   public final Object get(int key) {
      int scrambled = Integer.hashCode(key) * -862048943;
      int hash = scrambled ^ scrambled << 16;
      int tag = hash & 0x7f;
      int mask = this.capacity;
      int probe = hash >>> 7 & mask;
      int step = 0;
      while (true) {
         long[] metadata = this.metadata;
         int word = probe >> 3;
         int shift = (probe & 7) << 3;
         long low = metadata[word] >>> shift;
         long group = metadata[word + 1] << 64 - shift & -(long) shift >> 63 | low;
         long tagged = tag * 72340172838076673L ^ group;
         long candidates = ~tagged & tagged - 72340172838076673L & 0x8080808080808080L;
         while (true) {
            int index;
            if (candidates != 0L) {
               index = (Long.numberOfTrailingZeros(candidates) >> 3) + probe & mask;
               if (this.keys[index] != key) {
                  candidates &= candidates - 1L;
                  continue;
               }
            } else {
               if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                  step += 8;
                  probe = probe + step & mask;
                  break;
               }
               index = -1;
            }
            if (index >= 0) {
               return this.values[index];
            }
            return null;
         }
      }
   }

   public final int getCapacity() {
      return this.capacity;
   }

   public final int getSize() {
      return this.size;
   }

   public final boolean isEmpty() {
      return this.size == 0;
   }

   public ScatterMap() {}
}
