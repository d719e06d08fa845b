/*
 * Looks up the body, call-to-action, title and warning views of a template layout by resource id.
 * Each method returns null when the id is absent, and the cast throws ClassCastException if the
 * view found has another type.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yandex.mobile.ads.R;
import com.yandex.mobile.ads.fullscreen.template.view.CallToActionView;

public class TemplateViewFinder {

    @Nullable
    public TextView findBodyView(@NonNull final View layout) {
        return (TextView) layout.findViewById(R.id.body);
    }

    @Nullable
    public CallToActionView findCallToActionView(
            @NonNull final View layout) {
        // Only this lookup returns the custom CallToActionView type rather than a TextView.
        return (CallToActionView) layout
                .findViewById(R.id.call_to_action);
    }

    @Nullable
    public TextView findTitleView(@NonNull final View layout) {
        return (TextView) layout.findViewById(R.id.title);
    }

    @Nullable
    public TextView findWarningView(@NonNull final View layout) {
        return (TextView) layout.findViewById(R.id.warning);
    }

}
