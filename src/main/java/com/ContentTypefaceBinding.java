/*
 * Binds the views of the content_typeface layout to typed fields, so callers reach them without
 * repeated lookups. The inflate overloads build the view tree and hand it to bind. bind looks up
 * each required child by id, casts it and passes all of them to the private constructor. bind can
 * also be used alone on a tree inflated elsewhere. Every field is final and set once, so a binding
 * always reflects the tree it was built from.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import ru.ria.ria.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentTypefaceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AppCompatSeekBar seekBar;
    @NonNull
    public final View seekBarBgView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView symbolTextView;

    private ContentTypefaceBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView scrollView,
            @NonNull AppCompatSeekBar seekBar, @NonNull View seekBarBgView, @NonNull TextView textView, @NonNull TextView titleView,
            @NonNull TextView symbolTextView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.seekBar = seekBar;
        this.seekBarBgView = seekBarBgView;
        this.textView = textView;
        this.titleView = titleView;
        this.symbolTextView = symbolTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentTypefaceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is detached and gets no layout params from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentTypefaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent with false lets parent supply layout params without attaching.
        // Attaching is done explicitly below, so bind always receives the layout's own root. When
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.content_typeface, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentTypefaceBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so a break out of the labelled block leaves it
        // naming the view that was not found. Lookups run in field order, so only the first
        // missing id is reported.
        int id;
        missingId: {
            id = R.id.content_typeface_scroll_view;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.content_typeface_seek_bar;
            AppCompatSeekBar seekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }
            id = R.id.content_typeface_seek_bar_bg_view;
            View seekBarBgView = ViewBindings.findChildViewById(rootView, id);
            if (seekBarBgView == null) {
                break missingId;
            }
            id = R.id.content_typeface_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = R.id.content_typeface_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.tag_text_view_symbol;
            TextView symbolTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (symbolTextView == null) {
                break missingId;
            }

            // The root cast requires the layout's top-level view to be a RelativeLayout. A tree
            // from another layout fails here with ClassCastException, and so does a child of the
            // wrong type at the casts above.
            return new ContentTypefaceBinding((RelativeLayout) rootView, scrollView, seekBar,
                    seekBarBgView, textView, titleView, symbolTextView);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
