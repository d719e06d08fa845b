/*
 * Two styling passes for an AppCompat AlertDialog that differ only in the button color resource.
 * Each finds the title and message views by id and styles each one only when it is present, then
 * fetches the positive and negative buttons and styles them without checks. Colors are resolved
 * from each view's own context, and text sizes come from GlobalInjectionsKt.applyScaledFont with a
 * style id.
 */
package com;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import ru.belrolia.reader5.util.TypefaceHelperKt;

import ru.belrolia.riadata.settings.di.modules.GlobalInjectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Helpers that apply the app's fonts, colors and scaled text sizes to the title,
 * message and positive/negative buttons of an {@link AlertDialog}.
 */
public abstract class DialogHelper {

    /**
     * Applies the standard dialog styling; the buttons use tint_primary.
     */
    public static final void applyDialogStyle(androidx.appcompat.app.AlertDialog dialog) {
        // A null dialog throws here before any view is touched.
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        android.widget.TextView titleView = (android.widget.TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        // When the lookup returns null, the title is left unstyled instead of failing.
        if (titleView != null) {
            titleView.setTypeface(TypefaceHelperKt.medium());
            android.content.Context titleContext = titleView.getContext();
            Intrinsics.checkNotNullExpressionValue(titleContext, "getContext(...)");
            // The color is resolved with the title view's own context rather than an outside one.
            titleView.setTextColor(ContextCompat.getColor(titleContext, ColorResources.label_primary));
            GlobalInjectionsKt.applyScaledFont(titleView, StyleResourceIds.header_4);
        }
        // The message uses the framework id android.R.id.message while the title uses the
        // AppCompat id alertTitle; the lookups are independent, so one view can be styled without
        // the other.
        android.widget.TextView messageView = (android.widget.TextView) dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setTypeface(TypefaceHelperKt.regular());
            android.content.Context messageContext = messageView.getContext();
            Intrinsics.checkNotNullExpressionValue(messageContext, "getContext(...)");
            messageView.setTextColor(ContextCompat.getColor(messageContext, ColorResources.label_primary));
            GlobalInjectionsKt.applyScaledFont(messageView, StyleResourceIds.body);
        }
        // Unlike the title and message, the buttons are not null-checked. AlertDialog.getButton
        // returns null for a missing button or for a dialog not yet created, so call this after
        // show() on a dialog that has both a positive and a negative button.
        android.widget.Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Turns off all-caps so the label keeps the case it was given.
        positiveButton.setAllCaps(false);
        positiveButton.setTypeface(TypefaceHelperKt.regular());
        android.content.Context positiveContext = positiveButton.getContext();
        Intrinsics.checkNotNullExpressionValue(positiveContext, "getContext(...)");
        positiveButton.setTextColor(ContextCompat.getColor(positiveContext, ColorResources.tint_primary));
        android.widget.Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setAllCaps(false);
        negativeButton.setTypeface(TypefaceHelperKt.regular());
        android.content.Context negativeContext = negativeButton.getContext();
        Intrinsics.checkNotNullExpressionValue(negativeContext, "getContext(...)");
        negativeButton.setTextColor(ContextCompat.getColor(negativeContext, ColorResources.tint_primary));
    }

    /**
     * Applies the same styling as {@link #applyDialogStyle}, but the buttons use label_on_tint_primary.
     */
    public static final void applyOnTintDialogStyle(androidx.appcompat.app.AlertDialog dialog) {
        // Same null rule as in applyDialogStyle.
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        // The title and message steps here match applyDialogStyle line for line, so a change to
        // either method must be copied to the other to keep both dialogs matching.
        android.widget.TextView titleView = (android.widget.TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        if (titleView != null) {
            titleView.setTypeface(TypefaceHelperKt.medium());
            android.content.Context titleContext = titleView.getContext();
            Intrinsics.checkNotNullExpressionValue(titleContext, "getContext(...)");
            titleView.setTextColor(ContextCompat.getColor(titleContext, ColorResources.label_primary));
            GlobalInjectionsKt.applyScaledFont(titleView, StyleResourceIds.header_4);
        }
        android.widget.TextView messageView = (android.widget.TextView) dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setTypeface(TypefaceHelperKt.regular());
            android.content.Context messageContext = messageView.getContext();
            Intrinsics.checkNotNullExpressionValue(messageContext, "getContext(...)");
            messageView.setTextColor(ContextCompat.getColor(messageContext, ColorResources.label_primary));
            GlobalInjectionsKt.applyScaledFont(messageView, StyleResourceIds.body);
        }
        
        // The same precondition applies: both buttons must exist and the dialog must already be
        // created, or the first call on a null button throws.
        android.widget.Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setAllCaps(false);
        positiveButton.setTypeface(TypefaceHelperKt.regular());
        android.content.Context positiveContext = positiveButton.getContext();
        Intrinsics.checkNotNullExpressionValue(positiveContext, "getContext(...)");
        positiveButton.setTextColor(ContextCompat.getColor(positiveContext, ColorResources.label_on_tint_primary));
        
        android.widget.Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setAllCaps(false);
        negativeButton.setTypeface(TypefaceHelperKt.regular());
        android.content.Context negativeContext = negativeButton.getContext();
        Intrinsics.checkNotNullExpressionValue(negativeContext, "getContext(...)");
        negativeButton.setTextColor(ContextCompat.getColor(negativeContext, ColorResources.label_on_tint_primary));
    }
}
