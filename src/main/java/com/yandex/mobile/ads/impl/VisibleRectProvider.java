/*
 * Computes the part of a view that is visible on screen and returns null when nothing is visible.
 * When the ad config enables keep-screen-on, the result is further clipped to the window's visible
 * display frame.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VisibleRectProvider {

    @NonNull
    private final DisplayHelper helper = new DisplayHelper();
    @NonNull
    private final AdLifecycleManager lifecycleManager = AdLifecycleManager.getInstance();

    @Nullable
    public Rect getVisibleRect(@NonNull final View view) {
        Rect visibleRect = new Rect();
        Context context = view.getContext();
        if (view.getGlobalVisibleRect(visibleRect)) {
            AdConfig adConfig = lifecycleManager.getAdConfig(context);
            if (adConfig != null && adConfig.isKeepScreenOn()) {
                // Visible window frame, in the coordinates of the root view.
                Rect windowVisibleRect = new Rect();
                view.getWindowVisibleDisplayFrame(windowVisibleRect);
                int[] rootLocation = new int[2];
                // Negating the root's screen location shifts the screen-space frame into root
                // coordinates; a root at y 63 moves a frame top of 63 to 0.
                view.getRootView().getLocationOnScreen(rootLocation);
                rootLocation[0] = -rootLocation[0];
                rootLocation[1] = -rootLocation[1];
                windowVisibleRect.offset(rootLocation[0], rootLocation[1]);
                visibleRect = new Rect(visibleRect);
                // intersect narrows the copy in place and returns false when the two rectangles do
                // not overlap.
                if (!visibleRect.intersect(windowVisibleRect)) {
                    return null;
                }
            }
            return visibleRect;
        }
        return null;
    }
}
