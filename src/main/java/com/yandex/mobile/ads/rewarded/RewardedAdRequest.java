/*
 * Specialises the interstitial request flow for rewarded ads, and the base class is built with the
 * rewarded ad config. This subclass adds a presenter created at each load start, a layout-policy
 * check on responses, and the routing of one event code to that presenter. Listener events and
 * load reports go through the shared RewardedAdInternalListener.
 */
package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Bundle;

import com.NonNull3;
import com.Nullable2;
import com.yandex.mobile.ads.impl.AdConfig;
import com.yandex.mobile.ads.impl.AdCreator;
import com.yandex.mobile.ads.impl.AdErrorCode;
import com.yandex.mobile.ads.impl.AdPresenter;
import com.yandex.mobile.ads.impl.AdPresenterFactory;
import com.yandex.mobile.ads.impl.AdRequestConfig;
import com.yandex.mobile.ads.impl.EventTimer;
import com.yandex.mobile.ads.impl.FlagState;
import com.yandex.mobile.ads.impl.InterstitialAdRequest;
import com.yandex.mobile.ads.impl.LayoutPolicy;
import com.yandex.mobile.ads.impl.LayoutPolicyValidator;
import com.yandex.mobile.ads.impl.RequestTracker;
import com.yandex.mobile.ads.impl.SdkInitializer;

public class RewardedAdRequest extends InterstitialAdRequest {
    @NonNull3
    private final RewardedAdInternalListener internalListener;
    @Nullable2
    private AdPresenter presenter;
    @NonNull3
    private final AdPresenterFactory loaderFactory;
    @NonNull3
    private final RequestTracker requestTracker;
    @NonNull3
    private final LayoutPolicyValidator validator;

    public RewardedAdRequest(@NonNull3 Context context, @NonNull3 RewardedAdInternalListener eventListener, @NonNull3 EventTimer eventTimer) {
        super(context, AdConfig.REWARDED, eventListener, eventTimer, new FlagState());
        this.internalListener = eventListener;
        this.validator = new LayoutPolicyValidator();
        this.loaderFactory = new AdPresenterFactory(eventListener);
        this.requestTracker = new RequestTracker();
        // Shares this tracker with the listener's report sender; processResponse records every
        // response into it.
        eventListener.configureAdRequest(this.requestTracker);
    }

    @Override
    public void startLoading() {
        // Created before the base load starts, from whatever configuration and response the
        // request holds at that moment. Each start replaces the previous presenter.
        this.presenter = this.loaderFactory.create(this.context, this.adConfiguration, this.adResponse);
        super.startLoading();
    }

    public void cancelLoading() {
        // Does nothing until startLoading has run once, since presenter is null before that.
        AdPresenter adPresenter = this.presenter;
        if (adPresenter != null) {
            adPresenter.trigger();
        }
    }

    @Override
    public void handleEvent(int event, @Nullable2 Bundle bundle) {
        // Event 13 goes to the presenter instead of the base class.
        if (event != 13) {
            super.handleEvent(event, bundle);
            return;
        }
        AdPresenter adPresenter = this.presenter;
        if (adPresenter != null) {
            adPresenter.trigger();
        }
    }

    @Override
    @NonNull3
    public SdkInitializer accept(@NonNull3 AdCreator adCreator) {
        // Double dispatch: the creator picks its rewarded-ad method for this request.
        return adCreator.createRewardedAd(this);
    }

    @Override
    public void processResponse(@NonNull3 AdRequestConfig<String> adRequestConfig) {
        // Tracked before validation, so a response later rejected for its layout policy is still
        // recorded. A rejected response goes to handleLoadError and never reaches the base
        // processing.
        this.requestTracker.track(adRequestConfig);
        LayoutPolicy layoutPolicy = adRequestConfig.getLayoutPolicy();
        if (this.validator.isValid(layoutPolicy)) {
            super.processResponse(adRequestConfig);
        } else {
            handleLoadError(AdErrorCode.INVALID_RESPONSE);
        }
    }

    public void setEventListener(@Nullable2 RewardedAdEventListener eventListener) {
        this.internalListener.setEventListener(eventListener);
    }
}
