/*
 * Toggles a view between full size and its normal layout and tells registered listeners about each
 * change. The isFullScreen flag guards both directions, so repeated enter or exit calls change
 * nothing and notify no one. Listeners are kept in a HashSet, so duplicates are ignored and
 * notification order is not fixed.
 */
package com;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class FullScreenHelper {
    public final View targetView;
    public final Set<FullScreenListener> listeners;
    public boolean isFullScreen;

    public FullScreenHelper(View targetView) {
        super();
        RuntimeChecks.checkNotNullParameter(targetView, "targetView");

        this.targetView = targetView;
        this.listeners = new HashSet<>();
    }
    
    public final boolean addListener(FullScreenListener fullScreenListener) {
        RuntimeChecks.checkNotNullParameter(fullScreenListener, "fullScreenListener");
        // Returns false when the listener is already registered.
        return this.listeners.add(fullScreenListener);
    }
    
    public final void enterFullScreen() {
        if (!this.isFullScreen) {
            this.isFullScreen = true;
            ViewGroup.LayoutParams layoutParams = this.targetView.getLayoutParams();
            // Android's MATCH_PARENT (-1) for both dimensions fills the parent.
            layoutParams.height = -1;
            layoutParams.width = -1;
            this.targetView.setLayoutParams(layoutParams);
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                FullScreenListener it = (FullScreenListener) iterator.next();
                it.onEnterFullScreen();
            }
        }
    }

    
    public final void exitFullScreen() {
        if (this.isFullScreen) {
            this.isFullScreen = false;
            ViewGroup.LayoutParams layoutParams = this.targetView.getLayoutParams();
            // Height goes back to WRAP_CONTENT (-2) while the width stays MATCH_PARENT.
            layoutParams.height = -2;
            layoutParams.width = -1;
            this.targetView.setLayoutParams(layoutParams);
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                FullScreenListener it = (FullScreenListener) iterator.next();
                it.onExitFullScreen();
            }
        }
    }
    
    public final boolean removeListener(FullScreenListener fullScreenListener) {
        RuntimeChecks.checkNotNullParameter(fullScreenListener, "fullScreenListener");
        // Returns false when the listener was not registered.
        return this.listeners.remove(fullScreenListener);
    }
    
    public final void toggleFullScreen() {
        if (this.isFullScreen) {
            this.exitFullScreen();
        } else {
            this.enterFullScreen();
        }
    }
}
