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
    public static final void applyDialogStyle(androidx.appcompat.app.AlertDialog this_) {
        // A null dialog fails here, before any view is looked up or styled.
        Intrinsics.checkNotNullParameter(this_, "<this>");
        // The title and message views may be absent, so each is styled only when found; the
        // buttons below have no such check.
        android.widget.TextView textView3 = (android.widget.TextView) this_.findViewById(androidx.appcompat.R.id.alertTitle);
        if (textView3 != null) {
            textView3.setTypeface(TypefaceHelperKt.medium());
            android.content.Context context = textView3.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            textView3.setTextColor(ContextCompat.getColor(context, ColorResources.label_primary));
            // Each text view gets its typeface and color first, then the scaled text style; the
            // title uses header_4 and the message uses body.
            GlobalInjectionsKt.applyScaledFont(textView3, StyleResourceIds.header_4);
        }
        android.widget.TextView textView4 = (android.widget.TextView) this_.findViewById(android.R.id.message);
        if (textView4 != null) {
            textView4.setTypeface(TypefaceHelperKt.regular());
            android.content.Context context2 = textView4.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            textView4.setTextColor(ContextCompat.getColor(context2, ColorResources.label_primary));
            GlobalInjectionsKt.applyScaledFont(textView4, StyleResourceIds.body);
        }
        // Unlike the text views, the buttons are not null-checked, so this must run after the
        // dialog has been shown and both buttons exist.
        android.widget.Button button2 = this_.getButton(AlertDialog.BUTTON_POSITIVE);
        // Turning off all-caps keeps the button labels in the case they were given instead of the
        // theme's default.
        button2.setAllCaps(false);
        button2.setTypeface(TypefaceHelperKt.regular());
        android.content.Context context3 = button2.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        button2.setTextColor(ContextCompat.getColor(context3, ColorResources.tint_primary));
        android.widget.Button button3 = this_.getButton(AlertDialog.BUTTON_NEGATIVE);
        button3.setAllCaps(false);
        button3.setTypeface(TypefaceHelperKt.regular());
        android.content.Context context4 = button3.getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        button3.setTextColor(ContextCompat.getColor(context4, ColorResources.tint_primary));
    }

    /**
     * Applies the same styling as {@link #applyDialogStyle}, but the buttons use label_on_tint_primary.
     */
    public static final void applyOnTintDialogStyle(androidx.appcompat.app.AlertDialog this_) {
        // Everything except the button color matches applyDialogStyle, so a styling change here
        // usually belongs in both methods.
        Intrinsics.checkNotNullParameter(this_, "<this>");
        android.widget.TextView textView3 = (android.widget.TextView) this_.findViewById(androidx.appcompat.R.id.alertTitle);
        if (textView3 != null) {
            textView3.setTypeface(TypefaceHelperKt.medium());
            android.content.Context context = textView3.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            textView3.setTextColor(ContextCompat.getColor(context, ColorResources.label_primary));
            GlobalInjectionsKt.applyScaledFont(textView3, StyleResourceIds.header_4);
        }
        android.widget.TextView textView4 = (android.widget.TextView) this_.findViewById(android.R.id.message);
        if (textView4 != null) {
            textView4.setTypeface(TypefaceHelperKt.regular());
            android.content.Context context2 = textView4.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            textView4.setTextColor(ContextCompat.getColor(context2, ColorResources.label_primary));
            GlobalInjectionsKt.applyScaledFont(textView4, StyleResourceIds.body);
        }
        
        // The same rule applies here: the dialog must already be shown, or getButton gives no
        // button to style.
        android.widget.Button button2 = this_.getButton(AlertDialog.BUTTON_POSITIVE);
        button2.setAllCaps(false);
        button2.setTypeface(TypefaceHelperKt.regular());
        android.content.Context context3 = button2.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        button2.setTextColor(ContextCompat.getColor(context3, ColorResources.label_on_tint_primary));
        
        android.widget.Button button3 = this_.getButton(AlertDialog.BUTTON_NEGATIVE);
        button3.setAllCaps(false);
        button3.setTypeface(TypefaceHelperKt.regular());
        android.content.Context context4 = button3.getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        button3.setTextColor(ContextCompat.getColor(context4, ColorResources.label_on_tint_primary));
    }
}
