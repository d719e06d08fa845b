/*
 * View binding for the player screen (activity_player): its toolbar, the media title, the radio
 * player controls, the pager of player pages with its page indicator, and the speed picker.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.rd.PageIndicatorView;

import ru.ria.ria.R;

/**
 * Holds the player screen's views, looked up with findViewById in the constructor right after the
 * layout is inflated. Each field holds whatever findViewById returns for its id, which is null
 * where the layout has no such id. The generic result is cast by the assignment to the field's
 * type. inflate is the only way to build it, since there is no bind from an existing view.
 */
public final class ActivityPlayerBinding implements ViewBinding {
    private final View rootView;
    public final ToolbarBinding toolbar;
    public final TextView titleView;
    public final View playerView;
    public final ViewPager2 pager;
    public final PageIndicatorView pageIndicator;
    public final ru.belrolia.radioSp21.audio.ui.SelectSpeedView selectSpeedView;

    /** The included toolbar layout. */
    public static final class ToolbarBinding {
        public final Toolbar toolbarSimple;

        ToolbarBinding(Toolbar toolbarSimple) {
            this.toolbarSimple = toolbarSimple;
        }
    }

    private ActivityPlayerBinding(View rootView) {
        this.rootView = rootView;
        // The toolbar is wrapped in its own holder, which is not a ViewBinding and keeps no root.
        this.toolbar = new ToolbarBinding(rootView.findViewById(R.id.toolbarSimple));
        this.titleView = rootView.findViewById(R.id.titleView);
        this.playerView = rootView.findViewById(R.id.playerView);
        this.pager = rootView.findViewById(R.id.pager);
        this.pageIndicator = rootView.findViewById(R.id.pageIndicator);
        this.selectSpeedView = rootView.findViewById(R.id.selectSpeedView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_player, parent, false);
        // A null parent with attachToParent true skips the add instead of calling addView.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ActivityPlayerBinding(root);
    }
}
