/*
 * Holds one shared default colour, created once in the static initialiser from fixed RGBA
 * components.
 */
package com;

public abstract class DefaultColors {
   public static final ColorSpec defaultColor;

   static {
      defaultColor = new RgbaColorSpec(0.1F, 0.1F, 0.0F, 1.0F);
   }

   public static final ColorSpec getDefaultColor() {
      return defaultColor;
   }
}
