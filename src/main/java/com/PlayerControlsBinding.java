/*
 * View binding for the radio player controls: play/pause, back, forward, speed and share buttons, the seek bar, the time labels, the on-air label and the radio mode group (radio_sp21_player_controls).
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ru.ria.ria.R;

/**
 * Holds the views of one inflated controls layout. Each field is looked up once, in the
 * constructor, so callers reach the views without searching again.
 */
public final class PlayerControlsBinding implements ViewBinding {
    private final View rootView;
    public final View radioModeGroup;
    public final TextView onAirText;
    public final SeekBar informerPlayerControlsSeekBar;
    public final TextView informerPlayerControlsGroupCurrentTime;
    public final TextView informerPlayerControlsGroupTotalTime;
    public final ImageView informerPlayerButtonBack;
    public final ImageView informerPlayerButtonPlayPause;
    public final ImageView informerPlayerButtonForward;
    public final ImageView informerPlayerButtonSpeed;
    public final ImageView informerPlayerButtonShare;

    /**
     * Private, so instances come only from inflate. findViewById returns null for an id the layout
     * lacks, and that null is stored in the field as is. Its generic result is cast to the field's
     * type, so a view of another class under an id throws ClassCastException here.
     */
    private PlayerControlsBinding(View rootView) {
        this.rootView = rootView;
        this.radioModeGroup = rootView.findViewById(R.id.radioModeGroup);
        this.onAirText = rootView.findViewById(R.id.onAirText);
        this.informerPlayerControlsSeekBar = rootView.findViewById(R.id.informerPlayerControlsSeekBar);
        this.informerPlayerControlsGroupCurrentTime = rootView.findViewById(R.id.informerPlayerControlsGroupCurrentTime);
        this.informerPlayerControlsGroupTotalTime = rootView.findViewById(R.id.informerPlayerControlsGroupTotalTime);
        this.informerPlayerButtonBack = rootView.findViewById(R.id.informerPlayerButtonBack);
        this.informerPlayerButtonPlayPause = rootView.findViewById(R.id.informerPlayerButtonPlayPause);
        this.informerPlayerButtonForward = rootView.findViewById(R.id.informerPlayerButtonForward);
        this.informerPlayerButtonSpeed = rootView.findViewById(R.id.informerPlayerButtonSpeed);
        this.informerPlayerButtonShare = rootView.findViewById(R.id.informerPlayerButtonShare);
    }

    @Override
    public View getRoot() {
        // The top view of the inflated layout, the same view inflate may add to the parent.
        return rootView;
    }

    /**
     * Inflating with attach false lets parent supply only the root's layout params. The root is
     * then added by hand when attachToParent is true and parent is not null. A null parent with
     * attachToParent true attaches nothing and raises no error.
     */
    public static PlayerControlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.radio_sp21_player_controls, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new PlayerControlsBinding(root);
    }
}
