/*
 * Value object describing a label: its text and item list, a color, optional start and end icons
 * with sizes, spacing, font weight and style, and four paddings. All fourteen fields are final and
 * set only by the constructor, and getters expose them. equals and hashCode both cover every
 * field. Font weight, font style and color are compared and hashed through helper calls rather
 * than with plain int equality.
 */
package com;

import androidx.compose.ui.graphics.u640;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.graphics.Brush;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LabelStyle extends StyleBase {

   public final String text;

   public final List items;

   /**
    * Compared in equals through u640 and hashed through u640 rather than with == or Integer
    * hashing.
    */
   public final int color;

   /**
    * May be null: equals compares it with the null-tolerant areEqual, and hashCode counts a null
    * icon as 0.
    */
   public final Brush startIcon;

   public final float startIconSize;

   public final Brush endIcon;

   public final float endIconSize;

   public final float spacing;

   /**
    * Compared with FontWeightUtils.equalsWeight and hashed with FontWeightUtils.hashWeight, not as
    * a raw int.
    */
   public final int fontWeight;

   /**
    * Compared with FontStyleUtils.equalsStyle and hashed with FontStyleUtils.hashStyle, not as a
    * raw int.
    */
   public final int fontStyle;

   public final float paddingStart;

   public final float paddingTop;

   public final float paddingEnd;

   public final float paddingBottom;

   public final String getText() {
      return this.text;
   }

   public final List getItems() {
      return this.items;
   }

   public final int getColor() {
      return this.color;
   }

   public final Brush getStartIcon() {
      return this.startIcon;
   }

   public final float getStartIconSize() {
      return this.startIconSize;
   }

   public final Brush getEndIcon() {
      return this.endIcon;
   }

   public final float getEndIconSize() {
      return this.endIconSize;
   }

   public final int getFontWeight() {
      return this.fontWeight;
   }

   public final int getFontStyle() {
      return this.fontStyle;
   }

   public final float getPaddingStart() {
      return this.paddingStart;
   }

   public final float getSpacing() {
      return this.spacing;
   }

   public final float getPaddingEnd() {
      return this.paddingEnd;
   }

   public final float getPaddingBottom() {
      return this.paddingBottom;
   }

   public final float getPaddingTop() {
      return this.paddingTop;
   }

   public LabelStyle(String text, List items, int color, Brush startIcon, float startIconSize, Brush endIcon, float endIconSize, float spacing, int fontWeight, int fontStyle, float paddingStart, float paddingTop, float paddingEnd, float paddingBottom) {
      // Passes null to the StyleBase constructor, so no state from this class reaches the
      // superclass.
      super(null);
      this.text = text;
      this.items = items;
      this.color = color;
      this.startIcon = startIcon;
      this.startIconSize = startIconSize;
      this.endIcon = endIcon;
      this.endIconSize = endIconSize;
      this.spacing = spacing;
      this.fontWeight = fontWeight;
      this.fontStyle = fontStyle;
      this.paddingStart = paddingStart;
      this.paddingTop = paddingTop;
      this.paddingEnd = paddingEnd;
      this.paddingBottom = paddingBottom;
   }

   /**
    * The trailing marker is ignored. The call forwards every other argument unchanged to the main
    * constructor.
    */
   public LabelStyle(String text, List items, int color, Brush startIcon, float startIconSize, Brush endIcon, float endIconSize, float spacing, int fontWeight, int fontStyle, float paddingStart, float paddingTop, float paddingEnd, float paddingBottom, DefaultConstructorMarker marker) {
      this(text, items, color, startIcon, startIconSize, endIcon, endIconSize, spacing, fontWeight, fontStyle, paddingStart, paddingTop, paddingEnd, paddingBottom);
   }

   /**
    * Checks fields one at a time and returns false at the first mismatch. Float fields use !=, so
    * two styles that differ only by a tiny size difference are unequal. Color is compared second
    * to last and the item list last.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && Intrinsics.areEqual(this.getClass(), other.getClass())) {
         LabelStyle that = (LabelStyle)other;
         if (!Intrinsics.areEqual(this.text, that.text)) {
            return false;
         } else if (!Intrinsics.areEqual(this.startIcon, that.startIcon)) {
            return false;
         } else if (this.startIconSize != that.startIconSize) {
            return false;
         } else if (!Intrinsics.areEqual(this.endIcon, that.endIcon)) {
            return false;
         } else if (this.endIconSize != that.endIconSize) {
            return false;
         } else if (this.spacing != that.spacing) {
            return false;
         } else if (!FontWeightUtils.equalsWeight(this.fontWeight, that.fontWeight)) {
            return false;
         } else if (!FontStyleUtils.equalsStyle(this.fontStyle, that.fontStyle)) {
            return false;
         } else if (this.paddingStart != that.paddingStart) {
            return false;
         } else if (this.paddingTop != that.paddingTop) {
            return false;
         } else if (this.paddingEnd != that.paddingEnd) {
            return false;
         } else if (this.paddingBottom != that.paddingBottom) {
            return false;
         } else if (!u640.ʾ(this.color, that.color)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.items, that.items);
         }
      } else {
         return false;
      }
   }

   /**
    * Builds a 31-based polynomial over all fields in a fixed order: text, items, startIcon,
    * startIconSize, endIcon, endIconSize, spacing, fontWeight, fontStyle, the four paddings, then
    * color. For example, with a text hash of 2 and an items hash of 5, result is 2*31+5 = 67
    * before startIcon is folded in as 67*31 plus its hash.
    */
   public int hashCode() {
      int result = this.text.hashCode();
      result = result * 31 + this.items.hashCode();
      int hash = result * 31;
      Brush icon = this.startIcon;
      // A null icon contributes 0, matching equals, which treats two null icons as equal.
      hash += icon != null ? icon.hashCode() : 0;
      hash = hash * 31 + Float.hashCode(this.startIconSize);
      icon = this.endIcon;
      hash = (hash * 31 + (icon != null ? icon.hashCode() : 0)) * 31 + Float.hashCode(this.endIconSize);
      hash = (hash * 31 + Float.hashCode(this.spacing)) * 31 + FontWeightUtils.hashWeight(this.fontWeight);
      hash = (hash * 31 + FontStyleUtils.hashStyle(this.fontStyle)) * 31 + Float.hashCode(this.paddingStart);
      hash = (hash * 31 + Float.hashCode(this.paddingTop)) * 31 + Float.hashCode(this.paddingEnd);
      return (hash * 31 + Float.hashCode(this.paddingBottom)) * 31 + u640.ʿ(this.color);
   }
}
