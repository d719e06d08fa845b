/*
 * View binding for the top-comment article title layout. inflate builds the view tree and passes
 * it to bind. bind casts the root to LinearLayout and looks up the title text view and the comma
 * image by ID, failing immediately if either is absent. The resulting object exposes those views
 * as final fields.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.MediumTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TopCommentArticleTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MediumTextView titleView;

    @NonNull
    public final ImageView commaView;

    private TopCommentArticleTitleBinding(@NonNull LinearLayout rootLayout,
                                          @NonNull LinearLayout rootView,
                                          @NonNull MediumTextView titleView, @NonNull ImageView commaView) {
        this.rootLayout = rootLayout;
        this.rootView = rootView;
        this.titleView = titleView;
        this.commaView = commaView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TopCommentArticleTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is created detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopCommentArticleTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the root itself. When attachToParent is true the root is added
        // afterward, which needs a non-null parent. Either way, bind receives the layout's own
        // root.
        View root = inflater.inflate(R.layout.layout_container_top_comment_article_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopCommentArticleTitleBinding bind(@NonNull View rootView) {
        LinearLayout layout = (LinearLayout) rootView;
        int id;
        // id is reassigned before each lookup. On a break it therefore names the view that was not
        // found, and the exception reports that view's resource name.
        missingId:
        {
            id = R.id.top_comment_article_title_view;
            MediumTextView titleView = (MediumTextView) ViewBindings.findChildViewById(rootView, R.id.top_comment_article_title_view);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.top_comment_comma_view;
            ImageView commaView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.top_comment_comma_view);
            if (commaView == null) {
                break missingId;
            }

            // The root LinearLayout fills both rootLayout and rootView.
            return new TopCommentArticleTitleBinding(layout, layout,
                    titleView, commaView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
