/*
 * View binding for the player pager's first page: the media image and its loading indicator (fragment_player_page_0).
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import ru.ria.ria.R;

/**
 * Keeps the inflated page root and its two views. Both are found once, when the binding is built.
 */
public final class PlayerPage0Binding implements ViewBinding {
    private final View rootView;
    public final ImageView image;
    public final View loading;

    /**
     * An id missing from the layout leaves its field null. loading is typed as plain View, so only
     * View methods reach it without a cast.
     */
    private PlayerPage0Binding(View rootView) {
        this.rootView = rootView;
        this.image = rootView.findViewById(R.id.image);
        this.loading = rootView.findViewById(R.id.loading);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated unattached and then added to the parent only when asked and parent is
     * non-null.
     */
    public static PlayerPage0Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_player_page_0, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new PlayerPage0Binding(root);
    }
}
