/*
 * Static helpers that use the relative margin and layout direction methods of MarginLayoutParams
 * on API 17+ and fall back below it, reading start as left and end as right.
 */
package com;

import android.os.Build;
import android.view.ViewGroup;

public final class MarginCompat {
   private MarginCompat() {
   }

   public static int getMarginEndCompat(ViewGroup.MarginLayoutParams lp) {
      // Below API 17 end is taken as the right margin, the left-to-right reading.
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? lp.getMarginEnd() : lp.rightMargin;
   }

   public static int getMarginStartCompat(ViewGroup.MarginLayoutParams lp) {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? lp.getMarginStart() : lp.leftMargin;
   }

   public static boolean isMarginRelativeCompat(ViewGroup.MarginLayoutParams lp) {
      // Below API 17 margins are never reported as relative.
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? lp.isMarginRelative() : false;
   }

   /**
    * Does nothing below API 17.
    */
   public static void resolveLayoutDirectionCompat(ViewGroup.MarginLayoutParams lp, int layoutDirection) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
         lp.resolveLayoutDirection(layoutDirection);
      }
   }

   public static int getLayoutDirectionCompat(ViewGroup.MarginLayoutParams lp) {
      int layoutDirection = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? lp.getLayoutDirection() : 0;
      // Only 0 or 1 come back: any other direction value reads as 0, as does every call below API
      // 17.
      return layoutDirection != 0 && layoutDirection != 1 ? 0 : layoutDirection;
   }

   public static void setLayoutDirectionCompat(ViewGroup.MarginLayoutParams lp, int layoutDirection) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
         lp.setLayoutDirection(layoutDirection);
      }
   }

   /**
    * Below API 17 writes rightMargin directly, matching getMarginEndCompat so a set value reads
    * back unchanged.
    */
   public static void setMarginEndCompat(ViewGroup.MarginLayoutParams lp, int marginEnd) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
         lp.setMarginEnd(marginEnd);
      } else {
         lp.rightMargin = marginEnd;
      }
   }

   public static void setMarginStartCompat(ViewGroup.MarginLayoutParams lp, int marginStart) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
         lp.setMarginStart(marginStart);
      } else {
         lp.leftMargin = marginStart;
      }
   }
}
