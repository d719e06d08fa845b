/*
 * Stateless creator that wraps an interstitial request in InterstitialAdPlayerWrapper and a
 * rewarded request in WeakAdPlayerWrapper. Each call returns a new instance typed as
 * SdkInitializer.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import com.yandex.mobile.ads.rewarded.RewardedAdRequest;

class AdViewFactory3 implements AdCreator
{

	public AdViewFactory3()
	{
	}

	@Override
	@NonNull
	public SdkInitializer createAd(
		@NonNull InterstitialAdRequest adRequest
	)
	{
		return new InterstitialAdPlayerWrapper(adRequest);
	}

	@Override
	@NonNull
	public SdkInitializer createRewardedAd(
		@NonNull RewardedAdRequest rewardedAdRequest
	)
	{
		return new WeakAdPlayerWrapper(rewardedAdRequest);
	}
}
