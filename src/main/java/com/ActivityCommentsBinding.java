/*
 * View binding for the comments screen layout. bind takes the root itself as the CoordinatorLayout
 * and needs only the toolbar child. If that child is missing, it throws a NullPointerException
 * naming the toolbar resource.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ru.ria.ria.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCommentsBinding implements ViewBinding {
    @NonNull3
    public final CoordinatorLayout coordinatorLayout;
    @NonNull3
    public final Toolbar toolbar;
    @NonNull3
    private final CoordinatorLayout rootView;

    private ActivityCommentsBinding(@NonNull3 CoordinatorLayout rootView2, @NonNull3 CoordinatorLayout coordinatorLayout2, @NonNull3 Toolbar toolbar2) {
        this.rootView = rootView2;
        this.coordinatorLayout = coordinatorLayout2;
        this.toolbar = toolbar2;
    }

    @Override
    @NonNull3
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull3
    public static ActivityCommentsBinding inflate(@NonNull3 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull3
    public static ActivityCommentsBinding inflate(@NonNull3 LayoutInflater inflater, @Nullable2 ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_comments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull3
    public static ActivityCommentsBinding bind(@NonNull3 View rootView2) {
        // Casting the root means a root of another type fails with ClassCastException before the
        // toolbar lookup.
        CoordinatorLayout coordinatorLayout2 = (CoordinatorLayout) rootView2;
        int id = R.id.toolbar;
        Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(rootView2, R.id.toolbar);
        if (toolbar2 != null) {
            return new ActivityCommentsBinding((CoordinatorLayout) rootView2, coordinatorLayout2, toolbar2);
        }
        // Reached only when the toolbar lookup returns null; id always holds R.id.toolbar here.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
