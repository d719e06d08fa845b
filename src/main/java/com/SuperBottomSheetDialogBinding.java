/*
 * Binds the super bottom sheet dialog layout to typed view fields. Either inflate path inflates
 * the layout and passes its root to bind, which finds the coordinator, the informer view and the
 * rounded sheet by id. The binding is built only when all three are found; otherwise bind throws
 * and names the first missing id. getRoot returns the same RelativeLayout that is exposed as
 * container.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.amphiaraus.roundedlayout.RoundedLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.InformerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SuperBottomSheetDialogBinding implements ViewBinding {
    @NonNull3
    private final RelativeLayout rootView;

    @NonNull3
    public final RelativeLayout container;

    @NonNull3
    public final CoordinatorLayout coordinator;

    @NonNull3
    public final InformerView informerBottomSheet;

    @NonNull3
    public final RoundedLayout superBottomSheet;

    /**
     * bind passes the same RelativeLayout as both rootView and relativeLayout, so getRoot() and
     * container always refer to one view.
     */
    private SuperBottomSheetDialogBinding(@NonNull3 RelativeLayout rootView,
                                          @NonNull3 RelativeLayout relativeLayout,
                                          @NonNull3 CoordinatorLayout coordinator,
                                          @NonNull3 InformerView informerBottomSheet,
                                          @NonNull3 RoundedLayout superBottomSheet) {
        this.rootView = rootView;
        this.container = relativeLayout;
        this.coordinator = coordinator;
        this.informerBottomSheet = informerBottomSheet;
        this.superBottomSheet = superBottomSheet;
    }

    @Override
    @NonNull3
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull3
    public static SuperBottomSheetDialogBinding inflate(@NonNull3 LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull3
    public static SuperBottomSheetDialogBinding inflate(@NonNull3 LayoutInflater layoutInflater,
                                                        @Nullable2 ViewGroup parent,
                                                        boolean attachToParent) {
        // The root is always inflated unattached, and is added by hand only when attachToParent is
        // set. A null parent with attachToParent true therefore fails at addView with a
        // NullPointerException, after inflation has already happened.
        View root = layoutInflater.inflate(
                R.layout.super_bottom_sheet_dialog,
                parent,
                false
        );
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull3
    public static SuperBottomSheetDialogBinding bind(@NonNull3 View rootView) {
        // The root itself must be a RelativeLayout; any other view type fails here with a
        // ClassCastException before any child is looked up.
        RelativeLayout relativeLayout = (RelativeLayout) rootView;
        // id always holds the last id that was looked up. If a lookup fails, the exception names
        // that view. For example, if the coordinator is found but the informer is not, the message
        // names informerBottomSheet and the sheet is never searched.
        int id = R.id.coordinator;
        CoordinatorLayout coordinator = (CoordinatorLayout)
                ViewBindings.findChildViewById(rootView, id);
        if (coordinator != null) {
            id = R.id.informerBottomSheet;
            InformerView informerBottomSheet = (InformerView)
                    ViewBindings.findChildViewById(rootView, id);
            if (informerBottomSheet != null) {
                id = R.id.super_bottom_sheet;
                RoundedLayout superBottomSheet = (RoundedLayout)
                        ViewBindings.findChildViewById(rootView, id);
                if (superBottomSheet != null) {
                    return new SuperBottomSheetDialogBinding(
                            relativeLayout,
                            relativeLayout,
                            coordinator,
                            informerBottomSheet,
                            superBottomSheet
                    );
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
