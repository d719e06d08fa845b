/*
 * Lets a RecyclerView's drag be swallowed on demand. While scrollLocked is set and the list
 * reports the dragging state, onInterceptTouchEvent claims the gesture. RecyclerView then sends
 * the rest of the gesture to onTouchEvent, which ignores it.
 */
package com;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollLockTouchListener implements RecyclerView.OnItemTouchListener {
    /**
     * Changed through setScrollLocked; while false, every event passes through untouched.
     */
    public boolean scrollLocked;

    @Override
    public void onTouchEvent( RecyclerView rv, MotionEvent e ) {
        Intrinsics.checkNotNullParameter(rv, "rv");
        Intrinsics.checkNotNullParameter(e, "e");
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent( boolean disallowIntercept ) {
    }

    public final void setScrollLocked( boolean value ) {
        this.scrollLocked = value;
    }

    @Override
    public boolean onInterceptTouchEvent( RecyclerView rv, MotionEvent e ) {
        Intrinsics.checkNotNullParameter(rv, "rv");
        Intrinsics.checkNotNullParameter(e, "e");
        // 1 is RecyclerView's dragging scroll state
        return this.scrollLocked && rv.getScrollState() == 1;
    }
}
