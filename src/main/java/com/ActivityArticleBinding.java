/*
 * View binding for the article screen layout. inflate loads the layout and passes the root to
 * bind, which looks up each required child by id and wraps the nav view in its own NavViewBinding.
 * The root serves as both rootView and drawerLayout, so it must be a DrawerLayout. Any missing
 * child ends the binding with a NullPointerException that names the resource of the first id not
 * found.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.ria.ria.R;
import ru.belrolia.reader4.ui.view.ProgressView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityArticleBinding implements ViewBinding {
    @NonNull3
    public final View actionBarSizeTopMargin;
    @NonNull3
    public final ProgressView activityProgressView;
    @NonNull3
    public final FrameLayout containerMain;
    @NonNull3
    public final DrawerLayout drawerLayout;
    @NonNull3
    public final RecyclerView mainList;
    @NonNull3
    public final NavViewBinding navView;
    @NonNull3
    public final Toolbar toolbar;
    /**
     * The same DrawerLayout instance is also exposed as drawerLayout.
     */
    @NonNull3
    private final DrawerLayout rootView;

    private ActivityArticleBinding(@NonNull3 DrawerLayout rootView2, @NonNull3 View actionBarSizeTopMargin2, @NonNull3 ProgressView activityProgressView2, @NonNull3 FrameLayout containerMain2, @NonNull3 DrawerLayout drawerLayout2, @NonNull3 RecyclerView mainList2, @NonNull3 NavViewBinding navView2, @NonNull3 Toolbar toolbar2) {
        this.rootView = rootView2;
        this.actionBarSizeTopMargin = actionBarSizeTopMargin2;
        this.activityProgressView = activityProgressView2;
        this.containerMain = containerMain2;
        this.drawerLayout = drawerLayout2;
        this.mainList = mainList2;
        this.navView = navView2;
        this.toolbar = toolbar2;
    }

    @Override
    @NonNull3
    public DrawerLayout getRoot() {
        return this.rootView;
    }

    @NonNull3
    public static ActivityArticleBinding inflate(@NonNull3 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull3
    public static ActivityArticleBinding inflate(@NonNull3 LayoutInflater inflater, @Nullable2 ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so it can be bound first; if attachToParent is true, parent
        // must be non-null or addView fails.
        View root = inflater.inflate(R.layout.activity_article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull3
    public static ActivityArticleBinding bind(@NonNull3 View rootView2) {
        // id follows the lookup in progress, so the single exception after the nested checks names
        // the first missing view; for example, a missing main_list leaves id at R.id.main_list.
        int id = R.id.actionBarSizeTopMargin;
        View findChildViewById = ViewBindings.findChildViewById(rootView2, R.id.actionBarSizeTopMargin);
        if (findChildViewById != null) {
            View actionBarSizeTopMargin2 = findChildViewById;
            id = R.id.activity_progress_view;
            ProgressView findChildViewById2 = (ProgressView) ViewBindings.findChildViewById(rootView2, R.id.activity_progress_view);
            if (findChildViewById2 != null) {
                ProgressView activityProgressView2 = findChildViewById2;
                id = R.id.container_main;
                FrameLayout findChildViewById3 = (FrameLayout) ViewBindings.findChildViewById(rootView2, R.id.container_main);
                if (findChildViewById3 != null) {
                    FrameLayout containerMain2 = findChildViewById3;
                    // Cast from the root rather than looked up, so a root of another type throws
                    // ClassCastException instead of the missing-view error.
                    DrawerLayout drawerLayout2 = (DrawerLayout) rootView2;
                    id = R.id.main_list;
                    RecyclerView findChildViewById4 = (RecyclerView) ViewBindings.findChildViewById(rootView2, R.id.main_list);
                    if (findChildViewById4 != null) {
                        RecyclerView mainList2 = findChildViewById4;
                        id = R.id.nav_view;
                        View findChildViewById5 = ViewBindings.findChildViewById(rootView2, R.id.nav_view);
                        if (findChildViewById5 != null) {
                            // The nav view is found by id first, then passed to
                            // NavViewBinding.bind to become a nested binding object.
                            NavViewBinding navView2 = NavViewBinding.bind(findChildViewById5);
                            id = R.id.toolbar;
                            Toolbar findChildViewById6 = (Toolbar) ViewBindings.findChildViewById(rootView2, R.id.toolbar);
                            if (findChildViewById6 != null) {
                                return new ActivityArticleBinding((DrawerLayout) rootView2, actionBarSizeTopMargin2, activityProgressView2, containerMain2, drawerLayout2, mainList2, navView2, findChildViewById6);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
