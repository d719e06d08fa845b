/*
 * Stand-in for SuperBottomSheet's LockableBottomSheetBehavior (com.andrefrsousa:superbottomsheet,
 * which no registry serves): a BottomSheetBehavior that, while locked, ignores drags and nested
 * scrolls so that the sheet stays where it is; setDontLock(true) overrides the lock.
 */
package com.andrefrsousa.superbottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    private boolean locked;
    private boolean dontLock;

    public LockableBottomSheetBehavior() {
    }

    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setDontLock(boolean dontLock) {
        this.dontLock = dontLock;
    }

    private boolean isLocked() {
        return locked && !dontLock;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        return !isLocked() && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        return !isLocked() && super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
            @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return !isLocked() && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }
}
