package com;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swallows every touch on the view it is set on, so an embedded page cannot be scrolled or tapped
 * while it is installed (ExternalWebHolder.blockTouch; unblockTouch removes it).
 */
public final class TouchBlocker implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
