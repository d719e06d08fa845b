/*
 * Exposes an object array as a fixed-size List backed by that array, via Arrays.asList.
 */
package com;

import java.util.Arrays;
import java.util.List;

public abstract class ArrayHelper {
   public static List asList(Object[] array) {
      return Arrays.asList(array);
   }
}
