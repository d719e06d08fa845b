/*
 * View binding for the older settings screen: inflate creates the layout without a parent and
 * wraps its root and the app bar with its toolbar.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.belrolia.reader.R;

/** View binding of activity_sputnik_settings21: the older settings screen's toolbar above its fragment container. */
public final class ActivitySputnikSettings21Binding implements ViewBinding {
    private final LinearLayout rootView;

    public final ToolbarLayout toolbarLayout;

    private ActivitySputnikSettings21Binding(LinearLayout rootView, ToolbarLayout toolbarLayout) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySputnikSettings21Binding inflate(LayoutInflater inflater) {
        // With a null root the layout's top element gets no layout params from a parent and
        // nothing is attached.
        View root = inflater.inflate(R.layout.activity_sputnik_settings21, null, false);
        // The root cast needs the layout's top element to be a LinearLayout. The app bar and
        // toolbar are found by id anywhere in the inflated tree, and are null if absent.
        return new ActivitySputnikSettings21Binding((LinearLayout) root,
                new ToolbarLayout((AppBarLayout) root.findViewById(R.id.appBarLayout),
                        (Toolbar) root.findViewById(R.id.spToolBar)));
    }

    /** The included toolbar layout: the app bar and its toolbar. */
    public static final class ToolbarLayout {
        public final AppBarLayout appBarLayout;
        public final Toolbar spToolBar;

        ToolbarLayout(AppBarLayout appBarLayout, Toolbar spToolBar) {
            this.appBarLayout = appBarLayout;
            this.spToolBar = spToolBar;
        }
    }
}
