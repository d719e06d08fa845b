/*
 * Estimates a window's usable height: the display height minus the space above the visible frame
 * and any part of the frame reaching below the screen.
 */
package com;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Window;

public final class VisibleHeightCalculator {
    public static final VisibleHeightCalculator INSTANCE = new VisibleHeightCalculator();

    public final int getVisibleContentHeight(Window window) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        // The display height from getMetrics is passed on, so both calculations measure against
        // the same screen height.
        return heightPixels - getTopObscuredHeight(window, heightPixels);
    }

    // Top of the visible frame plus whatever part of it reaches below the screen height.
    public final int getTopObscuredHeight(Window window, int screenHeight) {
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        int top = rect.top;
        int bottom = rect.bottom;
        // Example: screen 2000, frame top 80 and bottom 2100 give 80 plus 100, so 180 is obscured
        // and the visible height is 1820.
        return top + (bottom > screenHeight ? bottom - screenHeight : 0);
    }
}
