/*
 * View binding for the player pager's description page (fragment_player_page_1).
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ru.ria.ria.R;

/**
 * One field, description, looked up once under the inflated root.
 */
public final class PlayerPage1Binding implements ViewBinding {
    private final View rootView;
    public final TextView description;

    private PlayerPage1Binding(View rootView) {
        this.rootView = rootView;
        // Null when the layout has no view with this id. The result is cast to TextView, so a view
        // of another class fails here.
        this.description = rootView.findViewById(R.id.description);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Parent only lends layout params to the inflated root. The root is attached by addView when
     * attachToParent is set and parent is not null, and left detached otherwise.
     */
    public static PlayerPage1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_player_page_1, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new PlayerPage1Binding(root);
    }
}
