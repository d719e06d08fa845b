/*
 * View binding for the feed tab layout, holding its RelativeLayout root and the required tab text
 * view. The inflate methods build the view and then bind, which fails fast if the text view is
 * absent.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.MediumTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class MainScreenFeedTabBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final MediumTextView tabTextView;

    private MainScreenFeedTabBinding(@NonNull RelativeLayout rootView2, @NonNull MediumTextView tabTextView2) {
        this.rootView = rootView2;
        this.tabTextView = tabTextView2;
    }

    @NonNull
    public static MainScreenFeedTabBinding bind(@NonNull View view) {
        // The lookup searches the given view's children for the tab text id.
        MediumTextView tabTextView2 = (MediumTextView) ViewBindingUtils.findChildViewById(view, R.id.tabTextView);
        if (tabTextView2 != null) {
            // Casting the root means the layout's top view must be a RelativeLayout.
            return new MainScreenFeedTabBinding((RelativeLayout) view, tabTextView2);
        }
        // The message includes the resource name of the missing id, which helps spot a broken
        // layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tabTextView)));
    }

    @NonNull
    public static MainScreenFeedTabBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MainScreenFeedTabBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated with attachToRoot false so the parent's layout params apply; when z is true the
        // view is added to the parent by hand.
        View inflate = layoutInflater.inflate(R.layout.layout_main_screen_feed_tab, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
