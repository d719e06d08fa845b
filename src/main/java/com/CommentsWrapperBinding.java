/*
 * Binds the comments wrapper layout: a LinearLayout root whose one required child is handed to
 * CommentsBinding.bind, and that nested binding is exposed as a field.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.ria.ria.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommentsWrapperBinding implements ViewBinding {
    @NonNull
    public final CommentsBinding commentsBinding;
    @NonNull
    private final LinearLayout rootView;

    private CommentsWrapperBinding(@NonNull LinearLayout rootView, @NonNull CommentsBinding commentsBinding) {
        this.rootView = rootView;
        this.commentsBinding = commentsBinding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CommentsWrapperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentsWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with the parent only for layout params, then attached by hand when asked; a
        // null parent with attachToParent true fails on addView.
        View root = inflater.inflate(R.layout.item_body_comments_wrapper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentsWrapperBinding bind(@NonNull View rootView) {
        // i keeps the looked-up ID so the exception can name it.
        int i = R.id.itemBodyCommentsId;
        View commentsBindingView = ViewBindings.findChildViewById(rootView, R.id.itemBodyCommentsId);
        if (commentsBindingView != null) {
            // The root is cast to LinearLayout; another root type throws ClassCastException
            // instead of the missing-view error.
            return new CommentsWrapperBinding((LinearLayout) rootView, CommentsBinding.bind(commentsBindingView));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
