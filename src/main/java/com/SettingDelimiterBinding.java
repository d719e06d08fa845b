/*
 * View binding for the settings delimiter item layout; it holds only the root RelativeLayout and
 * exposes no child views. inflate inflates the layout, optionally attaches it, and passes it to
 * bind.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.ria.ria.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SettingDelimiterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private SettingDelimiterBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingDelimiterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingDelimiterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so parent is used only for the layout params; the view is
        // added afterwards only when attachToParent is true, and that case needs a non-null
        // parent.
        View view = inflater.inflate(R.layout.item_setting_delimiter, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SettingDelimiterBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a RelativeLayout, or the cast throws ClassCastException.
        return new SettingDelimiterBinding((RelativeLayout) rootView);
    }
}
