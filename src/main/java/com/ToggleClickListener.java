/*
 * A tap on a settings switch row (SettingsBooleanViewHolder): flips the row's switch, as a tap on the
 * switch itself does.
 */
package com;

import android.view.View;
import android.widget.CompoundButton;

public class ToggleClickListener implements View.OnClickListener {
    private final CompoundButton button;

    public ToggleClickListener(CompoundButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        button.toggle();
    }
}
