/*
 * Handles banner ad events for an HTML ad slot. A successful load hides the placeholder view
 * passed in, and each impression's raw data is handed to ImpressionAdsHelper for reporting.
 * Failures, clicks, and leaving or returning to the app do nothing, so the placeholder stays
 * visible when loading fails.
 */
package ru.belrolia.reader5.listener;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.belrolia.reader5.util.ImpressionAdsHelper;

public final class HtmlAdEventListener implements BannerAdEventListener {

    public static final Companion Companion = new Companion();
    private static final String TAG = HtmlAdEventListener.class.getSimpleName();
    public static final int $stable = 8;
    /**
     * Placeholder shown until an ad loads; when it is null, loading changes no views.
     */
    private final View stub;

    public HtmlAdEventListener(View view) {
        this.stub = view;
    }

    public void onAdLoaded() {
        View view = this.stub;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void onAdFailedToLoad(@NotNull AdRequestError error) {
        Intrinsics.checkNotNullParameter(error, "error");
    }

    public void onAdClicked() {
    }

    public void onLeftApplication() {
    }

    public void onReturnedToApplication() {
    }

    public void onImpression(@Nullable ImpressionData data) {
        ImpressionAdsHelper helper = ImpressionAdsHelper.INSTANCE;
        // With no impression data, null raw data is passed through getImpression, and the helper
        // decides what that yields.
        helper.impressionToMetrica(helper.getImpression(data != null ? data.getRawData() : null));
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
