/*
 * View binding for the article pager screen layout. inflate loads the layout and passes the root
 * to bind, which looks up the top margin, progress view, toolbar and view pager by id. The root
 * doubles as rootLayout, so it must be a RelativeLayout. The first missing child ends the binding
 * with a NullPointerException naming its resource.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import ru.ria.ria.R;
import ru.belrolia.reader4.ui.view.HackyViewPager;
import ru.belrolia.reader4.ui.view.ProgressView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityArticlesBinding implements ViewBinding {
    @NonNull3
    public final View actionBarSizeTopMargin;
    @NonNull3
    public final ProgressView activityProgressView;
    @NonNull3
    public final RelativeLayout rootLayout;
    @NonNull3
    public final Toolbar toolbar;
    @NonNull3
    public final HackyViewPager viewPager;
    /**
     * The same RelativeLayout is also exposed as rootLayout.
     */
    @NonNull3
    private final RelativeLayout rootView;

    private ActivityArticlesBinding(@NonNull3 RelativeLayout rootView2, @NonNull3 View actionBarSizeTopMargin2, @NonNull3 ProgressView activityProgressView2, @NonNull3 RelativeLayout rootLayout2, @NonNull3 Toolbar toolbar2, @NonNull3 HackyViewPager viewPager2) {
        this.rootView = rootView2;
        this.actionBarSizeTopMargin = actionBarSizeTopMargin2;
        this.activityProgressView = activityProgressView2;
        this.rootLayout = rootLayout2;
        this.toolbar = toolbar2;
        this.viewPager = viewPager2;
    }

    @Override
    @NonNull3
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull3
    public static ActivityArticlesBinding inflate(@NonNull3 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull3
    public static ActivityArticlesBinding inflate(@NonNull3 LayoutInflater inflater, @Nullable2 ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand only when asked; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_articles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull3
    public static ActivityArticlesBinding bind(@NonNull3 View rootView2) {
        // Each nesting level has its own id variable, and every failing branch throws with the id
        // of the view it just failed to find; for example, a missing toolbar reports R.id.toolbar.
        int id = R.id.actionBarSizeTopMargin;
        View findChildViewById = ViewBindings.findChildViewById(rootView2, R.id.actionBarSizeTopMargin);
        if (findChildViewById != null) {
            View actionBarSizeTopMargin2 = findChildViewById;
            int id2 = R.id.activity_progress_view;
            ProgressView findChildViewById2 = (ProgressView) ViewBindings.findChildViewById(rootView2, R.id.activity_progress_view);
            if (findChildViewById2 != null) {
                ProgressView activityProgressView2 = findChildViewById2;
                // Cast from the root instead of looked up, so a root that is not a RelativeLayout
                // throws ClassCastException.
                RelativeLayout rootLayout2 = (RelativeLayout) rootView2;
                int id3 = R.id.toolbar;
                Toolbar findChildViewById3 = (Toolbar) ViewBindings.findChildViewById(rootView2, R.id.toolbar);
                if (findChildViewById3 != null) {
                    Toolbar toolbar2 = findChildViewById3;
                    int id4 = R.id.viewpager;
                    HackyViewPager findChildViewById4 = (HackyViewPager) ViewBindings.findChildViewById(rootView2, R.id.viewpager);
                    if (findChildViewById4 != null) {
                        return new ActivityArticlesBinding((RelativeLayout) rootView2, actionBarSizeTopMargin2, activityProgressView2, rootLayout2, toolbar2, findChildViewById4);
                    }
                    // Copying id4 into id only feeds the message below; it changes nothing else.
                    id = id4;
                    throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
                }
                id = id3;
                throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
            }
            id = id2;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
