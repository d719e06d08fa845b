/*
 * View binding for the playback speed picker: one radio button per speed in a radio group (radio_sp21_player_select_speed).
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.viewbinding.ViewBinding;
import ru.ria.ria.R;

public final class SelectSpeedViewBinding implements ViewBinding {
    private final View rootView;
    public final RadioGroup radioGroup;
    public final RadioButton radio100;
    public final RadioButton radio125;
    public final RadioButton radio150;
    public final RadioButton radio175;
    public final RadioButton radio200;

    /**
     * Looks up each view by its id in the inflated root; a view whose id the layout lacks is left
     * null, since findViewById returns null.
     */
    private SelectSpeedViewBinding(View rootView) {
        this.rootView = rootView;
        this.radioGroup = rootView.findViewById(R.id.radioGroup);
        this.radio100 = rootView.findViewById(R.id.radio_100);
        this.radio125 = rootView.findViewById(R.id.radio_125);
        this.radio150 = rootView.findViewById(R.id.radio_150);
        this.radio175 = rootView.findViewById(R.id.radio_175);
        this.radio200 = rootView.findViewById(R.id.radio_200);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates the speed picker layout and binds its radio group and its five speed buttons.
     */
    public static SelectSpeedViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view, though a non-null parent still
        // supplies its layout params; attaching happens below.
        View root = inflater.inflate(R.layout.radio_sp21_player_select_speed, parent, false);
        // Adds the root to the parent only when both attaching is asked for and a parent exists;
        // with a null parent it returns the view unattached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new SelectSpeedViewBinding(root);
    }
}
