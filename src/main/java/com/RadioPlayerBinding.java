/*
 * View binding for the radio player page: its controls (fragment_radio_sp21_player).
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import ru.ria.ria.R;

/**
 * Keeps the page root and the one custom controls view, which is found when the binding is built.
 */
public final class RadioPlayerBinding implements ViewBinding {
    private final View rootView;
    public final ru.belrolia.radioSp21.audio.ui.PlayerControlsView playerControls;

    private RadioPlayerBinding(View rootView) {
        this.rootView = rootView;
        // The lookup result is cast to PlayerControlsView, so another view class under this id
        // throws ClassCastException. A missing id leaves the field null.
        this.playerControls = rootView.findViewById(R.id.playerControls);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Parent supplies the root's layout params. The root is added to parent only when
     * attachToParent is true and parent is not null.
     */
    public static RadioPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_radio_sp21_player, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new RadioPlayerBinding(root);
    }
}
