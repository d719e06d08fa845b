/*
 * Gallery pager page that shows one native ad. initWithAd looks the ad up in BannerAdManager by
 * the wrapper's hash code, adds a centred NativeAdCellView sized for phone or tablet, and shows
 * the app-install or content layout according to the ad type. The page registers with the default
 * EventBus when built and unregisters when detached, so DoResetStyle events repaint it while it is
 * attached.
 */
package ru.belrolia.reader5.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import com.DisplayUtils;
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
     * Divisor for the phone width: removing a quarter of the screen leaves three quarters.
     */
    private static final int WIDTH_MODIFIER = 4;

    /**
     * Hash code of the ad wrapper, used as the BannerAdManager lookup key; it stays 0 until
     * initWithAd runs.
     */
    public int mKey;

    private NativeAdCellView mAd = null;
    public ViewGroup rootView;

    public GalleryViewPagerItemAd(Context context) {
        super(context);
        init();
    }

    public GalleryViewPagerItemAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GalleryViewPagerItemAd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    public void init() {
        // Passing this as the root attaches the layout to this view, and inflate then returns this
        // view, so rootView is the page itself.
        rootView = (ViewGroup) inflate(getContext(), R.layout.fragment_ad, this);

        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ImageLoader.getInstance().resume();
    }

    @Override
    public void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Init object with ad wrapper
     * @param aAdWrapper  StubNativeAdsWrapper
     */
    public void initWithAd(StubNativeAdsWrapper aAdWrapper) {
        mKey = aAdWrapper.getAdWrapperHashCode();
        NativeAdsWrapper adWrapper = BannerAdManager.getInstance().getAdAt(mKey);
        if( adWrapper != null ) {
            mAd = new NativeAdCellView(getContext(), false, true, !DisplayUtils.isTablet());
            if (!DisplayUtils.isTablet()) {
                mAd.setIsInPager(true);
            }

            int width;
            if( DisplayUtils.isTablet() ) {
                width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // The cast requires the context to be an Activity. Rotation value 2 gives half the
                // screen width and any other value three quarters: for a 1080-pixel screen that is
                // 540 or 1080 - 270 = 810.
                if( DisplayUtils.getRotation((Activity)getContext()) == 2 ) {
                    width = DisplayUtils.getScreenWidth() - DisplayUtils.getScreenWidth() / 2;
                } else {
                    width = DisplayUtils.getScreenWidth() - DisplayUtils.getScreenWidth() / WIDTH_MODIFIER;
                }
            }
            final RelativeLayout.LayoutParams relParams =
                    new RelativeLayout.LayoutParams(width,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootView.addView(mAd, relParams);

            mAd.setAdWrapper(adWrapper);
            mAd.stub();

            // Without a generic ad, neither bind method runs.
            if( adWrapper.getNativeGenericAd() != null ) {
                if(adWrapper.getNativeGenericAd().getAdType() == NativeAdType.APP_INSTALL) {
                    bindNativeAdAppInstall();
                } else {
                    bindNativeContentAd();
                }
            }
        }

        // This runs even when no ad was found, so the page background always follows the theme.
        setupColors(rootView);
    }

    /**
     * EventBus calls this on the main thread for each DoResetStyle while the page is registered,
     * repainting the background and restubbing the ad if one exists.
     */
    public void onEventMainThread(final DoResetStyle doResetStyle) {
        setupColors(rootView);
        if (mAd != null) {
            mAd.stub();
        }
    }

    private void bindNativeAdAppInstall() {
        if(mAd != null) {
            mAd.hideContentAd();
            mAd.showAppInstallAd();
        }
    }

    private void bindNativeContentAd() {
        if(mAd != null) {
            mAd.hideAppInstallAd();
            mAd.showContentAd();
        }
    }

    private void setupColors(@Nullable final View containerView) {
        if (containerView == null) {
            return;
        }

        // A value of 0 gives a white background; any other value gives black.
        final int theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        if (theme == 0) {
            containerView.setBackgroundColor(Color.WHITE);
        } else {
            containerView.setBackgroundColor(Color.BLACK);
        }
    }
}
