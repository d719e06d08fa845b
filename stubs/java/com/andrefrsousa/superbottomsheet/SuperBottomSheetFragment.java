/*
 * Stand-in for SuperBottomSheet's fragment (com.andrefrsousa:superbottomsheet, not served by any
 * registry): a BottomSheetDialogFragment whose sheet takes a LockableBottomSheetBehavior with the
 * subclass's peek height, opens expanded when the subclass asks for it, and tells the subclass
 * when the sheet is expanded or collapsed. Corner radius and the other looks are the subclass's
 * answers; this stand-in does not draw them.
 */
package com.andrefrsousa.superbottomsheet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SuperBottomSheetFragment extends BottomSheetDialogFragment {
    @Nullable
    private BottomSheetBehavior<View> behavior;

    public float getCornerRadius() {
        return 0f;
    }

    /** The peek height in pixels; 0 or less keeps Material's automatic one. */
    public int getPeekHeight() {
        return 0;
    }

    public boolean isSheetAlwaysExpanded() {
        return false;
    }

    public void onExpanded() {
    }

    public void onCollapsed() {
    }

    @Nullable
    public BottomSheetBehavior<View> getBehavior() {
        return behavior;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new SuperBottomSheetDialog(requireContext(), getTheme(), this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        View sheet = dialog == null ? null : dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null || !(sheet.getLayoutParams() instanceof CoordinatorLayout.LayoutParams)) {
            return;
        }
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) sheet.getLayoutParams();
        if (!(params.getBehavior() instanceof LockableBottomSheetBehavior)) {
            LockableBottomSheetBehavior<View> lockable = new LockableBottomSheetBehavior<>();
            lockable.setHideable(true);
            params.setBehavior(lockable);
            sheet.setLayoutParams(params);
            lockable.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        onExpanded();
                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        onCollapsed();
                    } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
            behavior = lockable;
        }
        if (behavior == null) {
            return;
        }
        int peek = getPeekHeight();
        if (peek > 0) {
            behavior.setPeekHeight(peek);
        }
        if (isSheetAlwaysExpanded()) {
            sheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
