/*
 * Sets the call-to-action button text of an ad view from a string resource, resolved in the
 * request's locale. The locale is read once from the request config at construction. Each bind
 * resolves the string again and writes it only when a button is found.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.Button;

import com.NonNull3;
import com.Nullable2;
import androidx.annotation.StringRes;

import java.util.Locale;

/**
 * {@link AdViewController} that sets localized text on the call-to-action button.
 */
public class LocalizedTextBinder<V extends ViewGroup> implements AdViewController<V> {

    @NonNull3
    private final TemplateViewFinder buttonFinder;
    @Nullable2
    private final Locale locale;
    @StringRes
    private final int textResId;

    public LocalizedTextBinder(
        @NonNull3 final AdRequestConfig<?> adRequestConfig,
        @StringRes final int textResId
    ) {
        this.buttonFinder = new TemplateViewFinder();
        this.locale = adRequestConfig.getLocale();
        this.textResId = textResId;
    }

    @Override
    public void bindText(@NonNull3 final V adView) {
        final Context anyContext = adView.getContext();
        // Resolved on every bind through a locale-specific configuration, so the text can differ
        // from the app's current locale.
        final String text = getString(anyContext, locale, textResId);
        final Button button = buttonFinder.findCallToActionView(adView);
        if (button != null && text != null) {
            button.setText(text);
        }
    }

    @Override
    public void onRecycled() {
        // Do nothing
    }

    private static String getString(final Context anyContext, @Nullable2 final Locale locale, @StringRes final int resId) {
        Resources resources = anyContext.getResources();
        // On API 17 and above the string comes from a configuration context carrying the request
        // locale. On older versions the context's own resources, and so its own locale, are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Copying the configuration leaves the context's own configuration unchanged.
            final Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            final Context context = anyContext.createConfigurationContext(configuration);
            resources = context.getResources();
        }
        return resources.getString(resId);
    }

}
