/*
 * Appends an object's class name, '{' and its identity hash in hex, or "null" for a null object.
 */
package com;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public class ObjectDescriptions {
   private ObjectDescriptions() {
   }

   public static void appendIdentity(Object instance, StringBuilder out) {
      if (instance == null) {
         out.append("null");
      } else {
         String className = instance.getClass().getSimpleName();
         // Anonymous classes have an empty simple name, so the full name is used instead, trimmed
         // to the text after lastDot when that index lies past 0.
         if (className.length() <= 0) {
            className = instance.getClass().getName();
            int lastDot = className.lastIndexOf('.');
            if (lastDot > 0) {
               className = className.substring(lastDot + 1);
            }
         }

         out.append(className).append('{').append(Integer.toHexString(System.identityHashCode(instance)));
      }
   }
}
