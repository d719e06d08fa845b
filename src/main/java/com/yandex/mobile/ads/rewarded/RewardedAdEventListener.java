/*
 * Callbacks a publisher implements to follow a rewarded ad through loading, showing, leaving and
 * returning to the app, dismissal and the reward grant.
 */
package com.yandex.mobile.ads.rewarded;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.common.AdRequestError;

public interface RewardedAdEventListener {
    void onAdDismissed();

    void onAdFailedToLoad(@NonNull AdRequestError adRequestError);

    void onAdLoaded();

    void onAdShown();

    void onLeftApplication();

    void onReturnedToApplication();

    void onRewarded(@NonNull Reward reward);
}
