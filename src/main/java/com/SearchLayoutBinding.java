/*
 * Wraps a layout whose root view is a SearchView and gives typed access to it. The inflate
 * overloads build the view from R.layout.search_layout and pass it to bind, which checks it for
 * null and casts it.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import java.util.Objects;

import ru.ria.ria.R;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SearchLayoutBinding implements ViewBinding {
    @NonNull
    private final SearchView root;

    private SearchLayoutBinding(@NonNull SearchView rootView) {
        this.root = rootView;
    }

    @NonNull
    public static SearchLayoutBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // The cast throws ClassCastException if the layout's root is not a SearchView.
        return new SearchLayoutBinding((SearchView) rootView);
    }

    @NonNull
    public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable2 ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view itself; attaching is done afterwards with addView, so
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.search_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public SearchView getRoot() {
        return this.root;
    }
}
