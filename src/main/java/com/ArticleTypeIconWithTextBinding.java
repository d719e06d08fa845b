/*
 * Wraps the view tree inflated from layout_article_type_icon_with_text so callers reach its icon
 * group and its nested icon and text bindings without further lookups. bind resolves each child by
 * ID in a fixed order and stops at the first one that is missing. inflate and inflateAndAttach
 * inflate the layout and then always go through bind. The root is stored both as rootView and as
 * containerView, so the two fields refer to the same RelativeLayout.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ru.ria.ria.R;
import androidx.viewbinding.ViewBinding;

public final class ArticleTypeIconWithTextBinding implements ViewBinding {
    @NonNull3
    public final LinearLayout articleTypeBtnIconGroup;
    @NonNull3
    public final ItemBtnArticleTypeImageViewBinding articleTypeBtnIconId;
    @NonNull3
    public final ItemBtnArticleTypeTextBinding articleTypeBtnIconTextValue;
    @NonNull3
    public final RelativeLayout containerView;
    @NonNull3
    private final RelativeLayout rootView;

    private ArticleTypeIconWithTextBinding(@NonNull3 RelativeLayout relativeLayout, @NonNull3 LinearLayout linearLayout, @NonNull3 ItemBtnArticleTypeImageViewBinding itemBtnArticleTypeImageViewBinding, @NonNull3 ItemBtnArticleTypeTextBinding itemBtnArticleTypeTextBinding, @NonNull3 RelativeLayout relativeLayout2) {
        this.rootView = relativeLayout;
        this.articleTypeBtnIconGroup = linearLayout;
        this.articleTypeBtnIconId = itemBtnArticleTypeImageViewBinding;
        this.articleTypeBtnIconTextValue = itemBtnArticleTypeTextBinding;
        this.containerView = relativeLayout2;
    }

    @Override
    @NonNull3
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull3
    public static ArticleTypeIconWithTextBinding bind(@NonNull3 View view) {
        // i always holds the ID currently being looked up, so the exception below names the first
        // view that was not found.
        int i = R.id.articleTypeBtnIconGroup;
        LinearLayout linearLayout = (LinearLayout) ChildViews.findChildViewById(view, R.id.articleTypeBtnIconGroup);
        if (linearLayout != null) {
            i = R.id.articleTypeBtnIconId;
            View iconView = ChildViews.findChildViewById(view, R.id.articleTypeBtnIconId);
            if (iconView != null) {
                ItemBtnArticleTypeImageViewBinding bind = ItemBtnArticleTypeImageViewBinding.bind(iconView);
                i = R.id.articleTypeBtnIconTextValue;
                View textView = ChildViews.findChildViewById(view, R.id.articleTypeBtnIconTextValue);
                if (textView != null) {
                    // The root is cast to RelativeLayout and passed twice, which makes rootView
                    // and containerView the same object; a root of any other type throws
                    // ClassCastException.
                    return new ArticleTypeIconWithTextBinding((RelativeLayout) view, linearLayout, bind, ItemBtnArticleTypeTextBinding.bind(textView), (RelativeLayout) view);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull3
    public static ArticleTypeIconWithTextBinding inflate(@NonNull3 LayoutInflater layoutInflater) {
        // No parent is passed, so nothing is attached and no parent layout params are applied.
        return inflateAndAttach(layoutInflater, null, false);
    }

    @NonNull3
    public static ArticleTypeIconWithTextBinding inflateAndAttach(@NonNull3 LayoutInflater layoutInflater, @Nullable2 ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so that bind always receives the layout's own root. Attaching is
        // done separately when z is true, and in that case viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.layout_article_type_icon_with_text, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
