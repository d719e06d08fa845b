/*
 * Decoder interface for reading a structured value element by element in kotlinx.serialization:
 * strings, ints, longs and nested serializable values are read by descriptor and element index,
 * and endStructure closes the structure. DefaultImpls holds static bodies for the members that
 * have Kotlin defaults, taking the decoder as an explicit first argument.
 */
package com;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;

public interface StructureDecoder {

   int decodeElementIndex(SerialDescriptor descriptor);

   boolean decodeSequentially();

   String decodeStringElement(SerialDescriptor descriptor, int index);

   Object decodeNullableSerializableElement(SerialDescriptor descriptor, int index, DeserializationStrategy deserializer, Object previousValue);

   int decodeIntElement(SerialDescriptor descriptor, int index);

   long decodeLongElement(SerialDescriptor descriptor, int index);

   void endStructure(SerialDescriptor descriptor);

   int elementsCount(SerialDescriptor descriptor);

   Object decodeSerializableElement(SerialDescriptor descriptor, int index, DeserializationStrategy deserializer, Object previousValue);

   public abstract class DefaultImpls {
      public static boolean defaultDecodeSequentially(StructureDecoder thisRef) {
         // By default, elements are not read sequentially, so the caller must ask
         // decodeElementIndex for each next index.
         return false;
      }

      public static int defaultDecodeElementIndex(StructureDecoder thisRef, SerialDescriptor descriptor) {
         Intrinsics.checkNotNullParameter(descriptor, "descriptor");
         // Always returns -1, which kotlinx.serialization uses as the decode-done marker, so a
         // decoder relying on this default reports no elements.
         return -1;
      }

      /**
       * Bridge for Kotlin default arguments. Bit 8 of mask marks previousValue, the fourth
       * parameter, as omitted. With mask 8, previousValue becomes null before delegating; with
       * mask 0, the given value is passed on. A non-null instance signals a super call, which this
       * bridge rejects.
       */
      public static Object defaultDecodeSerializableElement(StructureDecoder thisRef, SerialDescriptor descriptor, int index, DeserializationStrategy deserializer, Object previousValue, int mask, Object instance) {
         if (instance != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: decodeSerializableElement");
         } else {
            if ((mask & 8) != 0) {
               previousValue = null;
            }

            return thisRef.decodeSerializableElement(descriptor, index, deserializer, previousValue);
         }
      }
   }
}
