/*
 * Gallery pager page that shows a native ad. bindAd looks up the ad wrapper by its hash code in
 * BannerAdManager, adds a NativeAdCellView centered in the inflated container, and shows either
 * the app-install or the content layout depending on the ad type. The view subscribes to EventBus
 * from its constructor, so a DoResetStyle event recolors the page and re-stubs the ad. It
 * unsubscribes on detach.
 */
package ru.belrolia.reader4.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.DisplayUtils;
import androidx.annotation.Nullable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yandex.mobile.ads.nativeads.NativeAdType;

import de.greenrobot.event.EventBus;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.banner.BannerAdManager;
import ru.belrolia.reader4.data.NativeAdsWrapper;
import ru.belrolia.reader4.data.StubNativeAdsWrapper;
import ru.belrolia.reader4.event.settings.DoResetStyle;
import ru.belrolia.reader4.ui.view.NativeAdCellView;

public final class GalleryViewPagerItemAd extends RelativeLayout {

    /**
     * Null until bindAd finds an ad; the activate methods and the style handler check for that.
     */
    private NativeAdCellView adView = null;

    /**
     * Key used to fetch the wrapper from BannerAdManager. It is set on every bindAd call, even
     * when no ad is found.
     */
    public int adWrapperHashCode;

    public ViewGroup adContainer;

    public GalleryViewPagerItemAd(Context context) {
        super(context);
        initView();
    }

    public GalleryViewPagerItemAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GalleryViewPagerItemAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void setupColors(@Nullable View view) {
        if (view == null) {
            return;
        }

        // A settings_theme of 0 means a white background; any other value selects black.
        boolean nightMode = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0) != 0;
        if (!nightMode) {
            view.setBackgroundColor(Color.WHITE);
        } else {
            view.setBackgroundColor(Color.BLACK);
        }
    }

    private void activateContentAd() {
        if (adView == null) {
            return;
        }
        adView.hideAppInstallAd();
        adView.showContentAd();
    }

    private void activateAppInstallAd() {
        if (adView == null) {
            return;
        }
        adView.hideContentAd();
        adView.showAppInstallAd();
    }

    @Override
    public void onDetachedFromWindow() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread naming
     * convention.
     */
    public void onEventMainThread(DoResetStyle event) {
        setupColors(adContainer);
        if (adView != null) {
            adView.stub();
        }
    }

    public void initView() {
        // View.inflate with a non-null root attaches the layout to this view and returns the root,
        // so adContainer is this RelativeLayout itself.
        adContainer = (ViewGroup) RelativeLayout.inflate(getContext(), R.layout.fragment_ad, this);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ImageLoader.getInstance().resume();
    }

    public void bindAd(StubNativeAdsWrapper stubNativeAdsWrapper) {
        adWrapperHashCode = stubNativeAdsWrapper.getAdWrapperHashCode();

        NativeAdsWrapper adWrapper = BannerAdManager.getInstance().getAdAt(adWrapperHashCode);


        // Without a wrapper or a generic ad, no view is added and only the background color is
        // applied.
        if (adWrapper != null && adWrapper.getNativeGenericAd() != null) {

            adView = new NativeAdCellView(getContext(), false, true, !DisplayUtils.isTablet());

            if (!DisplayUtils.isTablet()) {
                adView.setIsInPager(true);
            }

            // Tablets fill the width. On phones, a getRotation value of 2 gives half the screen
            // width and any other value gives three quarters; for example, 1080 px gives 540 or
            // 810.
            int adWidth = DisplayUtils.isTablet() ?
                    ViewGroup.LayoutParams.MATCH_PARENT : DisplayUtils.getRotation((Activity) getContext()) == 2 ?
                    DisplayUtils.getScreenWidth() - DisplayUtils.getScreenWidth() / 2 :
                    DisplayUtils.getScreenWidth() - DisplayUtils.getScreenWidth() / 4;

            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            adParams.addRule(CENTER_IN_PARENT);
            adContainer.addView(adView, adParams);

            adView.setAdWrapper(adWrapper);
            adView.stub();

            if (adWrapper.getNativeGenericAd().getAdType() == NativeAdType.APP_INSTALL) {
                activateAppInstallAd();
            } else {
                activateContentAd();
            }
        }

        setupColors(adContainer);
    }
}
