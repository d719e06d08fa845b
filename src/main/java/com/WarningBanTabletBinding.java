/*
 * Binds the warning-ban tablet layout to typed view fields. inflate builds the view tree and hands
 * it to bind, which looks up each required child by ID in a fixed order. If a child is not found,
 * bind throws a NullPointerException naming the first missing ID. The root must be a
 * RelativeLayout, and it is stored twice, as the private root and as rootLayout.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ru.ria.ria.R;
import ru.belrolia.reader5.ui.view.MediumTextView;
import ru.belrolia.reader5.ui.view.ReaderImageView;
import ru.belrolia.reader5.ui.view.RegTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WarningBanTabletBinding implements ViewBinding {
    @NonNull
    public final MediumTextView bottomTextView;
    @NonNull
    public final RelativeLayout centerLayout;
    @NonNull
    public final MediumTextView firstLineTextView;
    @NonNull
    public final ReaderImageView imageView;
    @NonNull
    public final MediumTextView rulesTextView;
    /**
     * Same object as rootLayout; this is what getRoot returns.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RegTextView secondLineTextView;
    @NonNull
    public final RegTextView thirdLineTextView;

    /**
     * Parameter order differs from field order: the root comes first and again last as rootLayout.
     */
    private WarningBanTabletBinding(@NonNull RelativeLayout rootView, @NonNull MediumTextView bottomTextView, @NonNull RelativeLayout centerLayout, @NonNull MediumTextView firstLineTextView, @NonNull ReaderImageView imageView, @NonNull MediumTextView rulesTextView, @NonNull RegTextView secondLineTextView, @NonNull RegTextView thirdLineTextView, @NonNull RelativeLayout rootLayout) {
        this.rootView = rootView;
        this.bottomTextView = bottomTextView;
        this.centerLayout = centerLayout;
        this.firstLineTextView = firstLineTextView;
        this.imageView = imageView;
        this.rulesTextView = rulesTextView;
        this.secondLineTextView = secondLineTextView;
        this.thirdLineTextView = thirdLineTextView;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static WarningBanTabletBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attach, so the root is inflated without parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WarningBanTabletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attach false gives the root the parent's layout params
        // without adding it; it is added by hand below. attachToParent true with a null parent
        // throws on addView.
        View root = inflater.inflate(R.layout.view_warning_ban_tablet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WarningBanTabletBinding bind(@NonNull View rootView) {
        String missingId;
        // i always holds the ID being looked up, so when a lookup returns null the error below
        // names that exact view.
        int i = R.id.view_warning_ban_bottom_text_view;
        MediumTextView bottomTextView = (MediumTextView) ViewBindings.findChildViewById(rootView, R.id.view_warning_ban_bottom_text_view);
        if (bottomTextView != null) {
            i = R.id.view_warning_ban_center_layout;
            RelativeLayout centerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.view_warning_ban_center_layout);
            if (centerLayout != null) {
                i = R.id.view_warning_ban_first_line_text_view;
                MediumTextView firstLineTextView = (MediumTextView) ViewBindings.findChildViewById(rootView, R.id.view_warning_ban_first_line_text_view);
                if (firstLineTextView != null) {
                    i = R.id.view_warning_ban_image_view;
                    ReaderImageView imageView = (ReaderImageView) ViewBindings.findChildViewById(rootView, R.id.view_warning_ban_image_view);
                    if (imageView != null) {
                        i = R.id.view_warning_ban_rules_text_view;
                        MediumTextView rulesTextView = (MediumTextView) ViewBindings.findChildViewById(rootView, R.id.view_warning_ban_rules_text_view);
                        if (rulesTextView != null) {
                            i = R.id.view_warning_ban_second_line_text_view;
                            RegTextView secondLineTextView = (RegTextView) ViewBindings.findChildViewById(rootView, R.id.view_warning_ban_second_line_text_view);
                            if (secondLineTextView != null) {
                                i = R.id.view_warning_ban_third_line_text_view;
                                RegTextView thirdLineTextView = (RegTextView) ViewBindings.findChildViewById(rootView, R.id.view_warning_ban_third_line_text_view);
                                if (thirdLineTextView != null) {
                                    // The root is cast, not looked up, so a root of another type
                                    // throws ClassCastException here rather than the missing-view
                                    // error.
                                    RelativeLayout rootLayout = (RelativeLayout) rootView;
                                    return new WarningBanTabletBinding(rootLayout, bottomTextView, centerLayout, firstLineTextView, imageView, rulesTextView, secondLineTextView, thirdLineTextView, rootLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the saved ID into its
        // full resource name for the message.
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
