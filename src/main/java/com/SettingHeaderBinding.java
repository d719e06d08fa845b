/*
 * Binds a settings header item. inflate builds the layout and may add it to a parent. bind looks
 * up the single header text view and throws, naming its resource, when it is absent.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.ria.ria.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SettingHeaderBinding implements ViewBinding {

    @NonNull
    public final TextView headerTextView;

    @NonNull
    private final RelativeLayout rootLayout;

    private SettingHeaderBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView textView) {
        this.rootLayout = relativeLayout;
        this.headerTextView = textView;
    }

    @NonNull
    public static SettingHeaderBinding bind(@NonNull View view) {
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.item_setting_header_text_view);
        if (textView != null) {
            // The view passed in must itself be a RelativeLayout, or this cast throws
            // ClassCastException.
            return new SettingHeaderBinding((RelativeLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.item_setting_header_text_view)));
    }

    @NonNull
    public static SettingHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SettingHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot stays false so that bind receives the header's own root rather than the
        // parent.
        View viewInflate = layoutInflater.inflate(R.layout.item_setting_header, viewGroup, false);
        // When z is true, viewGroup must be non-null, or addView throws.
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
