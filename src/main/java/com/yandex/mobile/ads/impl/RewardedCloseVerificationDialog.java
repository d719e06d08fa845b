/*
 * Shows a fullscreen confirmation dialog, with a localized title, text and two buttons, before a
 * rewarded ad is closed. show builds a new dialog on every call and keeps it so that dismiss can
 * close it from outside; the dismiss listener clears that reference. Only the close button calls
 * onCloseConfirmed on the AdParameters listener. The other button and taps that reach the root
 * view just dismiss.
 */
package com.yandex.mobile.ads.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import com.yandex.mobile.ads.R;

import java.util.Locale;

class RewardedCloseVerificationDialog {

    @Nullable
    private final Locale locale;

    @NonNull
    private final LocalizedTextProvider localizedTextProvider;

    @NonNull
    private final AdParameters closeListener;

    @Nullable
    private Dialog dialog;

    public RewardedCloseVerificationDialog(
            @NonNull final AdParameters presentationListener,
            @Nullable Locale locale
    ){
        // A null locale is passed through to LocalizedTextProvider unchanged.
        this.locale = locale;
        closeListener = presentationListener;
        localizedTextProvider = new LocalizedTextProvider();
    }

    public void show(@NonNull final Context context) {
        Dialog dialog = new Dialog(context, R.style.YandexAdsInternal_FullscreenDialog);
        View view = View.inflate(context, R.layout.yandex_ads_internal_rewarded_close_verification, null);

        TextView verificationTitle = view.findViewById(R.id.verification_title);
        TextView verificationText = view.findViewById(R.id.verification_text);
        TextView verificationClose = view.findViewById(R.id.verification_close);
        TextView verificationDismiss = view.findViewById(R.id.verification_dismiss);

        setLocalizedText(verificationTitle, R.string.yandex_ads_internal_rewarded_close_verification_title);
        setLocalizedText(verificationText, R.string.yandex_ads_internal_rewarded_close_verification_text);
        setLocalizedText(verificationClose, R.string.yandex_ads_internal_rewarded_close_verification_button_close);
        setLocalizedText(verificationDismiss, R.string.yandex_ads_internal_rewarded_close_verification_button_dismiss);

        // The lambdas capture the local dialog, so each click closes the dialog it belongs to even
        // after a later show has replaced the field.
        view.setOnClickListener(v -> onRootClicked(dialog, v));
        // Layout views are looked up by id and may be absent; in that case no listener is set and
        // setLocalizedText skips them.
        if (verificationClose != null) {
            verificationClose.setOnClickListener(v -> onCloseClicked(dialog, v));
        }
        if (verificationDismiss != null) {
            verificationDismiss.setOnClickListener(v -> onDismissClicked(dialog, v));
        }

        dialog.setOnDismissListener(d -> onDismissed(d));
        dialog.setContentView(view);

        this.dialog = dialog;
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void setLocalizedText(@Nullable final TextView textView, @StringRes final int resId) {
        if (textView != null) {
            Context context = textView.getContext();
            textView.setText(localizedTextProvider.getLocalizedText(context, locale, resId));
        }
    }

    private void onCloseClicked(@NonNull final Dialog dialog, View v) {
        // The confirmation is delivered first, then the dialog closes.
        closeListener.onCloseConfirmed();
        dialog.dismiss();
    }

    private static void onDismissClicked(@NonNull final Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void onRootClicked(@NonNull final Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void onDismissed(@NonNull final DialogInterface dialogInterface) {
        // Clearing the field makes a later dismiss call do nothing.
        dialog = null;
    }
}
