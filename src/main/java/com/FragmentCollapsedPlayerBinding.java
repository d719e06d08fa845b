/*
 * View binding for the collapsed radio player (fragment_radio_collapsed_player): the tappable bar,
 * its title and subtitle, the play state icon, the playing indicator and the relaunch button.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ru.ria.ria.R;

/**
 * Each field holds whatever findViewById returns for its id. So a field is null when the inflated
 * tree has no view with that id, and nothing here throws.
 */
public final class FragmentCollapsedPlayerBinding implements ViewBinding {
    private final View rootView;
    public final View container;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView playPauseIcon;
    public final View playingIndicator;
    public final View launchButton;

    /**
     * This is private, so the two inflate methods are the only way to build the binding.
     */
    private FragmentCollapsedPlayerBinding(View rootView) {
        this.rootView = rootView;
        this.container = rootView.findViewById(R.id.container);
        this.titleText = rootView.findViewById(R.id.titleText);
        this.subtitleText = rootView.findViewById(R.id.subtitleText);
        this.playPauseIcon = rootView.findViewById(R.id.playPauseIcon);
        this.playingIndicator = rootView.findViewById(R.id.playingIndicator);
        this.launchButton = rootView.findViewById(R.id.launchButton);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout root is neither attached nor given layout params from a parent.
     */
    public static FragmentCollapsedPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true and parent is non-null, LayoutInflater.inflate returns parent
     * itself. Then rootView and getRoot() are the parent, and every lookup searches the parent's
     * whole subtree.
     */
    public static FragmentCollapsedPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_radio_collapsed_player, parent, attachToParent);
        return new FragmentCollapsedPlayerBinding(root);
    }
}
