/*
 * Relays myTarget banner view callbacks to the mediation adapter listener. A load that delivers a
 * view reports success with that view. A load with no view, or a no-ad callback, reports a failure
 * built by MediatedErrors. A click is reported as a click and then as leaving the application.
 */
package com.yandex.mobile.ads.mediation.banner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.my.target.ads.MyTargetView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.mediation.base.MediatedErrors;

final class MyTargetBannerListener implements MyTargetView.MyTargetViewListener {

    @NonNull
    private final MediatedBannerAdapter.MediatedBannerAdapterListener listener;
    @NonNull
    private final MediatedErrors mediatedErrors;

    public MyTargetBannerListener(@NonNull MediatedBannerAdapter.MediatedBannerAdapterListener listener,
                                  @NonNull MediatedErrors mediatedErrors) {
        this.listener = listener;
        this.mediatedErrors = mediatedErrors;
    }

    @Override
    public void onLoad(@Nullable MyTargetView banner) {
        if (banner != null) {
            listener.onAdLoaded(banner);
        } else {
            // A null view on load is treated as a failure so the listener always gets exactly one
            // load outcome.
            AdRequestError error = MediatedErrors.createError("Failed to show ad");
            listener.onAdFailedToLoad(error);
        }
    }

    @Override
    public void onShow(@NonNull MyTargetView banner) {

    }

    @Override
    public void onClick(@Nullable MyTargetView banner) {
        listener.onAdClicked();
        listener.onAdLeftApplication();
    }

    @Override
    public void onNoAd(@Nullable String reason, @Nullable MyTargetView banner) {
        // The network's reason, when present, is appended, as in "No fill. timeout"; a null reason
        // leaves just "No fill".
        AdRequestError error = MediatedErrors.createErrorWithReason("No fill", reason);
        listener.onAdFailedToLoad(error);
    }

}
