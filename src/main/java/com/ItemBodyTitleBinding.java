/*
 * Binds a title item layout. inflate builds the view from item_body_block_title_best and hands it
 * to bind, which looks up the required MediumTextView and pairs it with the root FrameLayout. The
 * returned instance exposes both views.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.MediumTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBodyTitleBinding implements ViewBinding {
    @NonNull3
    private final FrameLayout rootView;
    @NonNull3
    public final MediumTextView titleView;

    private ItemBodyTitleBinding(@NonNull3 FrameLayout frameLayout, @NonNull3 MediumTextView mediumTextView) {
        this.rootView = frameLayout;
        this.titleView = mediumTextView;
    }

    @NonNull3
    public static ItemBodyTitleBinding bind(@NonNull3 View view) {
        MediumTextView mediumTextView = (MediumTextView) ViewBindings.findChildViewById(view, R.id.item_body_block_title_text_view_best);
        // A missing title view is reported by throwing NullPointerException naming the resource
        // id, rather than by returning null.
        if (mediumTextView == null) {
            String resourceName = view.getResources().getResourceName(R.id.item_body_block_title_text_view_best);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Assumes the root is a FrameLayout; any other root type fails with ClassCastException.
        return new ItemBodyTitleBinding((FrameLayout) view, mediumTextView);
    }

    @NonNull3
    public static ItemBodyTitleBinding inflate(@NonNull3 LayoutInflater layoutInflater) {
        return ItemBodyTitleBinding.inflate(layoutInflater, null, false);
    }

    @NonNull3
    public static ItemBodyTitleBinding inflate(@NonNull3 LayoutInflater layoutInflater, @Nullable2 ViewGroup viewGroup, boolean attachToParent) {
        // Inflates the view detached and adds it afterwards only when asked; attachToParent true
        // with a null viewGroup throws NullPointerException.
        View view = layoutInflater.inflate(R.layout.item_body_block_title_best, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return ItemBodyTitleBinding.bind(view);
    }

    @Override
    @NonNull3
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
