/*
 * Presenter that, after base construction, adds the view callback, visibility listener, ad tracker
 * and load listener, in that order, to the listeners collection inherited from BaseAdPresenter.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

public class ConfiguredController extends BaseAdPresenter
{

	public ConfiguredController(
		@NonNull BaseAdView adView,
		@NonNull WebViewListener bindingFactory,
		@NonNull AdViewCallback adViewCallback,
		@NonNull AdVisibilityListener visibilityListener,
		@NonNull AdTracker adTracker,
		@NonNull AdLoadListener adLoadListener
		)
	{
		super(adView, bindingFactory);

		listeners.add(adViewCallback);
		listeners.add(visibilityListener);
		listeners.add(adTracker);
		listeners.add(adLoadListener);
	}
}
