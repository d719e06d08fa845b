/*
 * View binding for an item layout with a time text view and a title text view. bind looks up both
 * RegTextViews under a root view and fails fast if either is absent. inflate inflates the layout
 * directly into the given parent and binds from that parent. The parent, not a separately inflated
 * root, therefore becomes rootView, and getRoot returns the container the views were added to.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.RegTextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OnlineExtendedItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RegTextView onlineBroadcastingTimeTextView;
    @NonNull
    public final RegTextView onlineBroadcastingTitleTextView;

    private OnlineExtendedItemBinding(@NonNull View rootView, @NonNull RegTextView onlineBroadcastingTimeTextView, @NonNull RegTextView onlineBroadcastingTitleTextView) {
        this.rootView = rootView;
        this.onlineBroadcastingTimeTextView = onlineBroadcastingTimeTextView;
        this.onlineBroadcastingTitleTextView = onlineBroadcastingTitleTextView;
    }

    @NonNull
    public static OnlineExtendedItemBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress so the error message can name the resource that was
        // missing.
        int id = R.id.onlineBroadcastingTimeTextView;
        RegTextView onlineBroadcastingTimeTextView = (RegTextView) ViewBindings.findChildViewById(rootView, id);
        if (onlineBroadcastingTimeTextView == null) {
            // A missing child throws NullPointerException with the resource name, so a layout
            // without the expected ID fails at bind time rather than at first use.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        } else {
            id = R.id.onlineBroadcastingTitleTextView;
            RegTextView onlineBroadcastingTitleTextView = (RegTextView) ViewBindings.findChildViewById(rootView, id);
            if (onlineBroadcastingTitleTextView == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            } else {
                return new OnlineExtendedItemBinding(rootView, onlineBroadcastingTimeTextView, onlineBroadcastingTitleTextView);
            }
        }
    }

    @NonNull
    public static OnlineExtendedItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // parent is required because the layout is always added to it and both views are then
        // found through it.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.inf_online_extended_item_view, parent);
        // Binding from parent works because the inflated views are now its descendants.
        return bind(parent);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
