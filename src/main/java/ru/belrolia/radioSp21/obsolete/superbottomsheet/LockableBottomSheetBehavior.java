/*
 * Extends the Material bottom sheet behavior with a lock that stops the sheet from reacting to
 * touches, nested scrolls and flings. While locked is true, each touch and nested-scroll callback
 * returns false or does nothing instead of reaching BottomSheetBehavior. While it is false, every
 * call passes straight through. setLocked changes the lock, but lockOverride, set through
 * setLockOverride, forces it off.
 */
package ru.belrolia.radioSp21.obsolete.superbottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import kotlin.jvm.internal.Intrinsics;

public final class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /**
     * Read by each overridden callback. setLocked is the only method here that writes it.
     */
    public boolean locked;
    /**
     * When true, setLocked always stores false.
     */
    public boolean lockOverride;

    /**
     * No-argument form for creating the behavior in code. It skips the null checks of the
     * attribute constructor.
     */
    public LockableBottomSheetBehavior() {
    }

    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // Both arguments must be non-null, so a null attribute set throws here.
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior, androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(event, "event");
        // ACTION_UP and ACTION_POINTER_UP still reach the base class while locked, so a lifted finger is always seen, and every other action is refused.
        if (this.locked && event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_POINTER_UP) {
            return false;
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior, androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(event, "event");
        // Returning false while locked means the sheet consumes no drag, so it cannot be dragged
        // by touch.
        if (!this.locked) {
            return super.onTouchEvent(parent, child, event);
        }
        return false;
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        Intrinsics.checkNotNullParameter(coordinatorLayout, "coordinatorLayout");
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(directTargetChild, "directTargetChild");
        Intrinsics.checkNotNullParameter(target, "target");
        // Declining the nested scroll means the coordinator starts no session with this behavior,
        // so a scrolling child inside the sheet no longer drags it.
        if (!this.locked) {
            return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
        }
        return false;
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        Intrinsics.checkNotNullParameter(coordinatorLayout, "coordinatorLayout");
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(target, "target");
        // If the lock is set during a session already under way, the base class receives neither
        // the remaining pre-scrolls nor this stop.
        if (!this.locked) {
            super.onStopNestedScroll(coordinatorLayout, child, target);
        }
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        Intrinsics.checkNotNullParameter(coordinatorLayout, "coordinatorLayout");
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(consumed, "consumed");
        // Skipping the base call leaves consumed untouched, so the scrolling child keeps the whole
        // dy.
        if (!this.locked) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        }
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior, androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        Intrinsics.checkNotNullParameter(coordinatorLayout, "coordinatorLayout");
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(target, "target");
        // While locked, the fling is reported as not consumed.
        if (!this.locked) {
            return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
        }
        return false;
    }

    public final void setLocked(boolean locked) {
        // The override wins. With lockOverride true, setLocked(true) stores false, and a sheet
        // that is already locked gets unlocked.
        if (this.lockOverride) {
            locked = false;
        }
        if (this.locked == locked) {
            return;
        }
        this.locked = locked;
    }

    public final void setLockOverride(boolean lockOverride) {
        // Does not touch locked itself. A lock already in place stays until setLocked is next
        // called.
        this.lockOverride = lockOverride;
    }
}
