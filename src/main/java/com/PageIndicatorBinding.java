/*
 * View binding for the page indicator layout, whose root is itself the PageIndicatorView, so
 * rootView and pageIndicator are the same object; inflate builds the view from the layout and bind
 * wraps it.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rd.PageIndicatorView;

import java.util.Objects;

import ru.ria.ria.R;
import androidx.viewbinding.ViewBinding;

public final class PageIndicatorBinding implements ViewBinding {
    @NonNull3
    private final PageIndicatorView rootView;
    @NonNull3
    public final PageIndicatorView pageIndicator;

    private PageIndicatorBinding(@NonNull3 PageIndicatorView pageIndicatorView, @NonNull3 PageIndicatorView pageIndicatorView2) {
        this.rootView = pageIndicatorView;
        this.pageIndicator = pageIndicatorView2;
    }

    @Override
    @NonNull3
    public PageIndicatorView getRoot() {
        return this.rootView;
    }

    @NonNull3
    public static PageIndicatorBinding bind(@NonNull3 View view) {
        // A null view throws NullPointerException here, and a view that is not a PageIndicatorView
        // throws ClassCastException on the next line.
        Objects.requireNonNull(view, "rootView");
        PageIndicatorView pageIndicatorView = (PageIndicatorView) view;
        return new PageIndicatorBinding(pageIndicatorView, pageIndicatorView);
    }

    @NonNull3
    public static PageIndicatorBinding inflate(@NonNull3 LayoutInflater layoutInflater) {
        // Passes no parent, so the view is created unattached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull3
    public static PageIndicatorBinding inflate(@NonNull3 LayoutInflater layoutInflater, @Nullable2 ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout params; attaching happens
        // next through addView, which needs a non-null viewGroup whenever attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.layout_page_indicator, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
