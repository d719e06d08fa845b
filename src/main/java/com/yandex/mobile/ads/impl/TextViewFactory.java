/*
 * Builds the attach/detach listener for a countdown text view by combining a CountdownListener and
 * a TextColorAnimator, both given 500, the animator also given the white text color.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.R;

import java.util.Arrays;
import java.util.List;

class TextViewFactory {

    @NonNull
    public ViewListener<TextView> createViewListener(@NonNull Context context) {
        final ViewListener<TextView> countdownListener = new CountdownListener<>(500);
        final int colorWhite = context.getResources().getColor(R.color.yandex_ads_internal_text_color_white);
        // CompositeViewListener calls listeners in list order, so the countdown listener always
        // runs before the color animator.
        final List<ViewListener<TextView>> viewListeners = Arrays.asList(
                countdownListener,
                new TextColorAnimator<>(500, colorWhite));
        return new CompositeViewListener<>(viewListeners);
    }

}
