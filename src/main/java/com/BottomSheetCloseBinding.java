/*
 * View binding for the bottom sheet close button layout, whose root is a single ReaderImageView.
 * inflate builds the view, optionally attaches it, and then hands it to bind, which wraps it.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.ReaderImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class BottomSheetCloseBinding implements ViewBinding {
    @NonNull
    public final ReaderImageView closeButton;
    @NonNull
    private final ReaderImageView rootView;

    private BottomSheetCloseBinding(@NonNull ReaderImageView rootView, @NonNull ReaderImageView closeButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public ReaderImageView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BottomSheetCloseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand only when attachToParent is true, so a null parent
        // works only with false.
        View view = inflater.inflate(R.layout.layout_bottom_sheet_close_btn, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BottomSheetCloseBinding bind(@NonNull View rootView) {
        // The explicit check stops a null view from reaching the cast, despite @NonNull.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout's root is itself the close button, so rootView and closeButton are the same
        // object; a root of any other class throws ClassCastException.
        ReaderImageView readerImageView = (ReaderImageView) rootView;
        return new BottomSheetCloseBinding((ReaderImageView) rootView, readerImageView);
    }
}
