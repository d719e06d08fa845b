/*
 * View binding for the updated-GDPR screen layout. inflate loads the layout and hands the root to
 * bind. The root is used as relativeLayout, and bind looks up the additional view group, the
 * toolbar text and the toolbar in that order. The first missing child stops the binding with a
 * NullPointerException naming its resource.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ru.ria.ria.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityGdprUpdatedBinding implements ViewBinding {
    @NonNull3
    public final FrameLayout additionalViewGroup;
    @NonNull3
    public final RelativeLayout relativeLayout;
    @NonNull3
    public final Toolbar toolbar;
    @NonNull3
    public final TextView toolbarText;
    /**
     * The same RelativeLayout is also exposed as relativeLayout.
     */
    @NonNull3
    private final RelativeLayout rootView;

    private ActivityGdprUpdatedBinding(@NonNull3 RelativeLayout rootView2, @NonNull3 RelativeLayout relativeLayout2, @NonNull3 FrameLayout additionalViewGroup2, @NonNull3 TextView toolbarText2, @NonNull3 Toolbar toolbar2) {
        this.rootView = rootView2;
        this.relativeLayout = relativeLayout2;
        this.additionalViewGroup = additionalViewGroup2;
        this.toolbarText = toolbarText2;
        this.toolbar = toolbar2;
    }

    @Override
    @NonNull3
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull3
    public static ActivityGdprUpdatedBinding inflate(@NonNull3 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull3
    public static ActivityGdprUpdatedBinding inflate(@NonNull3 LayoutInflater inflater, @Nullable2 ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; addView runs only when attachToParent is true, which then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_gdpr_updated, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull3
    public static ActivityGdprUpdatedBinding bind(@NonNull3 View rootView2) {
        // Cast before any lookup, so a root of another type fails with ClassCastException instead
        // of the missing-view error.
        RelativeLayout relativeLayout2 = (RelativeLayout) rootView2;
        int id = R.id.additional_view_group_activity_gdpr_updated;
        // Lookups run in order and stop at the first miss; for example, a missing toolbar text
        // means the toolbar is never looked up.
        FrameLayout findChildViewById = (FrameLayout) ViewBindings.findChildViewById(rootView2, R.id.additional_view_group_activity_gdpr_updated);
        if (findChildViewById != null) {
            FrameLayout additionalViewGroup2 = findChildViewById;
            int id2 = R.id.gdpr_updated_toolbar_text;
            TextView findChildViewById2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.gdpr_updated_toolbar_text);
            if (findChildViewById2 != null) {
                TextView toolbarText2 = findChildViewById2;
                int id3 = R.id.toolbar;
                Toolbar findChildViewById3 = (Toolbar) ViewBindings.findChildViewById(rootView2, R.id.toolbar);
                if (findChildViewById3 != null) {
                    return new ActivityGdprUpdatedBinding((RelativeLayout) rootView2, relativeLayout2, additionalViewGroup2, toolbarText2, findChildViewById3);
                }
                // Each branch throws with the id of the view it failed to find; here that is
                // R.id.toolbar.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id3)));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id2)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
