/*
 * View binding for the try_reload_view layout. bind looks up four required child views under a
 * root in a fixed order and builds the binding only if all four are found. Otherwise it throws a
 * NullPointerException that names the first missing id. inflate inflates the layout into a parent
 * and binds that parent.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Objects;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.MediumTextView;
import ru.belrolia.reader5.ui.view.ReaderImageView;
import ru.belrolia.reader5.ui.view.RegTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;

public final class TryReloadViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RegTextView goesWrongHeader;

    @NonNull
    public final ReaderImageView reloadImageView;

    @NonNull
    public final LinearLayout tryReloadCenterContainer;

    @NonNull
    public final MediumTextView updateHeader;

    private TryReloadViewBinding(@NonNull View rootView, @NonNull RegTextView goesWrongHeader, @NonNull ReaderImageView reloadImageView,
                                 @NonNull LinearLayout tryReloadCenterContainer, @NonNull MediumTextView updateHeader) {
        this.rootView = rootView;
        this.goesWrongHeader = goesWrongHeader;
        this.reloadImageView = reloadImageView;
        this.tryReloadCenterContainer = tryReloadCenterContainer;
        this.updateHeader = updateHeader;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TryReloadViewBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the most recent lookup, so when the block breaks it names the
        // first view not found. For example, if goesWrongHeader exists but reloadImageView does
        // not, id is R.id.reloadImageView when the message is built, and the later lookups never
        // run.
        missingId:
        {
            id = R.id.goesWrongHeader;
            RegTextView goesWrongHeader = (RegTextView) ViewBindings.findChildViewById(rootView, id);
            if (goesWrongHeader != null) {
                id = R.id.reloadImageView;
                ReaderImageView reloadImageView = (ReaderImageView) ViewBindings.findChildViewById(rootView, id);
                if (reloadImageView != null) {
                    id = R.id.try_to_reload_center_container;
                    LinearLayout tryReloadCenterContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (tryReloadCenterContainer != null) {
                        id = R.id.updateHeader;
                        MediumTextView updateHeader = (MediumTextView) ViewBindings.findChildViewById(rootView, id);
                        if (updateHeader != null) {
                            return new TryReloadViewBinding(rootView, goesWrongHeader, reloadImageView, tryReloadCenterContainer, updateHeader);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

    @NonNull
    public static TryReloadViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.try_reload_view, parent);
        return bind(parent);
    }
}
