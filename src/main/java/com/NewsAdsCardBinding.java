/*
 * Binds the item_vertical_news_adapter_ads_card layout, whose root must be a RelativeLayout and
 * which exposes no child views. The inflate overloads create the view and hand it to bind, which
 * wraps it, and getRoot returns it.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.ria.ria.R;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NewsAdsCardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private NewsAdsCardBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static NewsAdsCardBinding bind(@NonNull View rootView) {
        if (rootView != null) {
            // The cast throws ClassCastException if the given root is not a RelativeLayout.
            return new NewsAdsCardBinding((RelativeLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static NewsAdsCardBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent and no attach, the inflated root gets no parent layout parameters.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static NewsAdsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable2 ViewGroup parent, boolean attachToParent) {
        // This always inflates with attach set to false, so the parent only supplies layout
        // parameters; attaching is done separately below.
        View rootView = inflater.inflate(R.layout.item_vertical_news_adapter_ads_card, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
