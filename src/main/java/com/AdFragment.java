/*
 * Shows one native ad, chosen by an integer key, centred on its own page and tinted to the current
 * theme. newInstance stores the key in the arguments and onCreate reads it back. onCreateView
 * fetches the ad from BannerAdManager, builds a NativeAdCellView for it and switches between its
 * app-install and content forms by ad type. From view creation until onDestroyView the fragment
 * listens on the default EventBus, and a DoResetStyle event repaints the background and restubs
 * the ad view.
 */
package com;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yandex.mobile.ads.nativeads.NativeAdType;

import de.greenrobot.event.EventBus;
import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.banner.BannerAdManager;
import ru.belrolia.reader4.data.NativeAdsWrapper;
import ru.belrolia.reader4.event.settings.DoResetStyle;
import ru.belrolia.reader4.ui.view.NativeAdCellView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdFragment extends BaseFragment {

    /**
     * Set from the arguments in onCreate; a fragment created without newInstance's bundle has null
     * arguments there and fails.
     */
    public int   adKey;
    private NativeAdCellView adView = null;

    /**
     * Shows the content form and hides the app-install form; used for every ad type other than
     * APP_INSTALL.
     */
    private void pauseAdView(){
        if(adView != null) {
            adView.hideAppInstallAd();
            adView.showContentAd();
        }
    }

    public static AdFragment newInstance(int adKey, int adPosition) {
        Bundle bundle = new Bundle();
        bundle.putInt("key", adKey);
        bundle.putInt("position", adPosition);
        AdFragment adPage = new AdFragment();
        adPage.setArguments(bundle);
        return adPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adKey = getArguments().getInt("key");
        getArguments().getInt("position");
    }

    private void applyThemeBackground(@Nullable final View view) {
        if (view == null) {
            return;
        }
        // Theme value 0, also the default when the setting is absent, gives white; any other value
        // gives black.
        if (ApiEngineHelper.getInstance().getIntValue("settings_theme", 0) == 0){
            view.setBackgroundColor(Color.WHITE);
        } else {
            view.setBackgroundColor(Color.BLACK);
        }
    }

    private void resumeAdView() {
        if(adView != null) {
            adView.hideContentAd();
            adView.showAppInstallAd();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // greenrobot EventBus throws when an object registers twice, so the check keeps a
        // recreated view from failing.
        if (! EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        ImageLoader.getInstance().resume();

        ViewGroup adpageLayout = (ViewGroup) inflater.inflate(R.layout.fragment_ad, container, false);

        // With no ad for the key, or one without a generic native ad, the page stays empty but is
        // still themed.
        final NativeAdsWrapper ad = BannerAdManager.getInstance().getAdAt(adKey);

        if (ad != null && ad.getNativeGenericAd() != null) {
            adView = new NativeAdCellView(getContext(), false, true, !DisplayUtils.isTablet());
            if(!DisplayUtils.isTablet()) {
                adView.setIsInPager(true);
            }
            // -1 equals MATCH_PARENT and is kept on tablets; on phones the width is three quarters
            // of the screen, or half when getDisplayRotation returns 2, so a 1080-pixel screen
            // gives 810 or 540.
            int width = -1;
            if(!DisplayUtils.isTablet()) {
                if(DisplayUtils.getRotation(getActivity()) == 2) {
                    width = DisplayUtils.getScreenWidth() - (DisplayUtils.getScreenWidth()  / 2);
                } else {
                    width = DisplayUtils.getScreenWidth() - (DisplayUtils.getScreenWidth() / 4);
                }
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            adpageLayout.addView(adView, layoutParams);

            adView.setAdWrapper(ad);
            adView.stub();

            if (ad.getNativeGenericAd().getAdType() == NativeAdType.APP_INSTALL) {
                resumeAdView();
            } else {
                pauseAdView();
            }
        }

        applyThemeBackground(adpageLayout);
        return adpageLayout;

    }


    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    /**
     * EventBus calls this on the main thread for each DoResetStyle post while registered; getView
     * may be null, which applyThemeBackground ignores.
     */
    public void onEventMainThread(DoResetStyle event) {
        applyThemeBackground(getView());
        if (adView != null) {
            adView.stub();
        }
    }

}
