/*
 * Icon button with an on/off state. A click toggles the state when selectable is set, then
 * forwards the click to an optional listener. select and deselect set the flag and show the
 * matching icon resource, clearing the image when that icon id is 0. setIcons only stores the
 * icons and listener, so a select or deselect call is needed before any icon appears.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.LayoutResources;
import com.ResourceIds2;

public class SwitchedButton extends RelativeLayout {

    /**
     * Current on/off state, which this class changes only in select and deselect.
     */
    public boolean selected;
    /**
     * False by default, so clicks only reach the listener until setSelectable(true) is called.
     */
    public boolean selectable;

    public ImageView iconView;

    public int onIcon;
    public int offIcon;

    public OnClickListener clickListener = null;

    public SwitchedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, LayoutResources.view_switched_button, this);

        // In the layout editor the constructor stops after inflating, which leaves iconView null
        // and sets no click handler, so select and deselect can't run there.
        if(isInEditMode()) {
            return;
        }

        iconView = (ImageView) findViewById(ResourceIds2.view_switched_button_image);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state toggles before the listener runs, so the listener sees the new
                // selected value.
                if(selectable) {
                    if(selected) {
                        deselect();
                    } else {
                        select();
                    }
                }
                if(clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void select() {
        this.selected = true;
        if(onIcon != 0) {
            iconView.setImageResource(onIcon);
        } else {
            // A zero icon id means no icon, so the image is cleared.
            iconView.setImageBitmap(null);
        }
    }

    public void deselect() {
        selected = false;
        if(offIcon != 0) {
            iconView.setImageResource(offIcon);
        } else {
            iconView.setImageBitmap(null);
        }
    }

    /**
     * Replaces any earlier listener without redrawing the icon on screen.
     */
    public void setIcons(int onIcon, int offIcon, OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.onIcon = onIcon;
        this.offIcon = offIcon;
    }
}
