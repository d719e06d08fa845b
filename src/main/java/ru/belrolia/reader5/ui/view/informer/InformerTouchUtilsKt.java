/*
 * Reports whether a touch lands on a view by comparing the event's raw screen coordinates with the
 * view's on-screen rectangle, so offsets of parent layouts don't matter.
 */
package ru.belrolia.reader5.ui.view.informer;

import android.view.MotionEvent;
import android.view.View;

public final class InformerTouchUtilsKt {
   // True when the raw touch point lies inside the visible view's on-screen bounds.
   public static final boolean hitView(MotionEvent event, View view) {
      boolean miss = false;
      int[] location = new int[]{0, 0};
      view.getLocationOnScreen(location);
      int left = location[0];
      int top = location[1];
      int width = view.getWidth();
      int height = view.getHeight();
      boolean hit = miss;
      // Visibility 0 is VISIBLE. Edges count as hits, so a view at left 100 with width 50 accepts
      // raw x from 100 through 150.
      if(view.getVisibility() == 0) {
         hit = miss;
         if(left <= event.getRawX()) {
            hit = miss;
            if(left + width >= event.getRawX()) {
               hit = miss;
               if(top <= event.getRawY()) {
                  hit = miss;
                  if(top + height >= event.getRawY()) {
                     hit = true;
                  }
               }
            }
         }
      }

      return hit;
   }
}
