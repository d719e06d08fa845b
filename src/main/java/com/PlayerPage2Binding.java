/*
 * View binding for the player pager's episode page: the list, its container and the loading indicator (fragment_player_page_2).
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import ru.ria.ria.R;

/**
 * Binds the episode page's three views. All are found once at construction and kept for the page's
 * lifetime.
 */
public final class PlayerPage2Binding implements ViewBinding {
    private final View rootView;
    public final View contentView;
    /**
     * findViewById's generic result is cast to RecyclerView, so a different view class under this
     * id throws ClassCastException when the binding is built.
     */
    public final androidx.recyclerview.widget.RecyclerView episodesList;
    public final View loadingView;

    private PlayerPage2Binding(View rootView) {
        this.rootView = rootView;
        // contentView and loadingView are plain View fields, so only View methods apply without a
        // cast. Each is null if its id is absent.
        this.contentView = rootView.findViewById(R.id.contentView);
        this.episodesList = rootView.findViewById(R.id.episodesList);
        this.loadingView = rootView.findViewById(R.id.loadingView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The page is always inflated with attach false and then added by hand when attachToParent
     * holds and parent exists.
     */
    public static PlayerPage2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_player_page_2, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new PlayerPage2Binding(root);
    }
}
