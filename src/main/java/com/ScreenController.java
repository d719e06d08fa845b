/*
 * Factory and contract for screen controllers, choosing an implementation by platform level.
 * Callers use create and then work only through the abstract layout, size, animation, visibility
 * and fullscreen methods.
 */
package com;

import android.content.Context;
import android.os.Build;

public abstract class  ScreenController{
    public static ScreenController create(Context context){
        ScreenController controller;
        // Below API 9 ScrollerWrapper is used, API 9 to 13 gets OverScrollerWrapper, and 14 or
        // later gets ScrollingView.
        if (Build.VERSION.SDK_INT <9) {
            controller = new ScrollerWrapper(context);
        } else if (Build.VERSION.SDK_INT < 14) {
            controller = new OverScrollerWrapper(context);
        } else {
            controller = new ScrollingView(context);
        }

        return controller;
    }

    public abstract void applyLayout(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10);

    public abstract int getLayoutHeight();

    public abstract int getLayoutWidth();

    public abstract boolean isAnimating();

    public abstract boolean isVisible();

    public abstract void setFullscreen(boolean fullscreen);
}
