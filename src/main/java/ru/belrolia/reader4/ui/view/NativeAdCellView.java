/*
 * Shows one native Yandex ad in a list cell. It can use one of three view sets: app-install,
 * content or media. setAdWrapper binds the wrapper's NativeAd to the set that matches its type.
 * Two AdCheckerView children report visibility, and only when both report visible does a one-shot
 * 2000 ms timer start. When the timer fires, it marks the wrapper impressed on the main thread.
 * ImpressedStateChanged events for the same wrapper can also start or cancel that timer, but only
 * after registerEventBus. release unregisters, cancels the timer and drops most view references,
 * so show or hide calls on the content or app-install views must not follow it.
 */
package ru.belrolia.reader4.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ErrorLogger;
import androidx.annotation.NonNull;
import com.ViewVisibilityListener;
import com.DisplayUtils;
import com.OnAttachedListener;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdType;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import ru.ria.ria.R;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.banner.BannerAdManager;
import ru.belrolia.reader4.data.NativeAdsWrapper;
import ru.belrolia.reader4.event.ImpressedStateChanged;

public class NativeAdCellView extends RelativeLayout {

    private static final String TAG = BannerAdManager.class.getSimpleName();
    private static final int PADDING_LARGE = DisplayUtils.dpToPx(24);
    private static final int PADDING_SMALL = DisplayUtils.dpToPx(16);
    /**
     * How long both checkers must stay visible before the wrapper is marked impressed; an
     * invisible report from either one within this time cancels the pending timer.
     */
    private static final int IMPRESSION_DELAY_MS = 2000;

    private TextView ageView;

    private View adStubContainer;
    private RelativeLayout adsLayout;

    private NativeAdView imageAdView;
    private TextView imageAdAge;
    private TextView imageAdSponsored;
    private Button imageAdFeedback;
    private ImageView imageAdIcon;
    private TextView imageAdTitle;
    private TextView imageAdBody;
    private ImageView imageAdFavicon;
    private TextView imageAdDomain;
    private TextView imageAdPrice;
    private RatingView imageAdRating;
    private TextView imageAdReviewCount;
    private Button imageAdCallToAction;
    private MediaView imageAdMedia;
    private TextView imageAdWarning;

    private NativeAdView appInstallAdView;
    private FrameLayout appInstallAgeContainer;
    private TextView appInstallAge;
    private TextView appInstallBody;
    private Button appInstallCallToAction;
    private ImageView appInstallIcon;
    private ViewGroup appInstallSponsoredLayout;
    private TextView appInstallSponsored;
    private TextView appInstallTitle;
    private TextView appInstallWarning;

    /**
     * Media slot for app-install ads. It is looked up only when setImageInSpot is true and is null
     * otherwise, in which case app-install ads bind no media view.
     */
    private final MediaView contentImageApp;
    private NativeAdView contentAdView;
    private FrameLayout contentAgeContainer;
    private TextView contentAge;
    private TextView contentBody;
    private TextView contentDomain;
    private MediaView contentImage;
    private ViewGroup contentSponsoredLayout;
    private TextView contentSponsored;
    private TextView contentTitle;
    private TextView contentWarning;

    private View articleLine1;
    private View articleLine2;

    private boolean allowRefresh;
    /**
     * Chooses the inflated layout once, in the constructor; setIsInPager later only changes what
     * isInPager returns, not the layout already inflated.
     */
    private boolean inPager;

    private NativeAdsWrapper adWrapper;
    private OnAttachedListener attachedListener;

    private boolean alwaysBlackTheme;
    /**
     * Becomes true when the delayed impression fires while a wrapper is set. While it is true,
     * scheduleImpression does nothing, so a wrapper is marked impressed at most once until
     * clearAdBound resets it.
     */
    private boolean adBound;

    private final AdCheckerView topAdChecker;
    /**
     * The latest report from the top checker; an impression is scheduled only when this and
     * bottomVisible are both true.
     */
    private boolean topVisible;

    private final AdCheckerView bottomAdChecker;
    private boolean bottomVisible;

    /**
     * Non-null exactly while a delayed impression is pending, which also stops a second timer
     * being started for the same visibility period.
     */
    private Timer impressionTimer;
    private TimerTask impressionTask;

    private RatingView ratingView;

    /**
     * Delegates with allowRefresh, setImageInSpot and inPager all false, so the article layout is
     * used with no app-install media view.
     */
    public NativeAdCellView(Context context) {
        this(context, false);
    }

    public NativeAdCellView(Context context, boolean allowRefresh) {
        this(context, allowRefresh, false);
    }

    public NativeAdCellView(Context context, boolean allowRefresh, boolean setImageInSpot) {
        this(context, allowRefresh, setImageInSpot, false);
    }

    public NativeAdCellView(Context context, boolean allowRefresh, boolean setImageInSpot,
                            boolean inPager) {
        super(context);

        this.allowRefresh = allowRefresh;
        this.inPager = inPager;
        // Both layouts must provide image_ad_feedback, view_article_line2 and both checker views,
        // because those are used right away below; other lookups may come back null.
        if (inPager) {
            inflate(context, R.layout.native_yandex_ad_big_cell_group_view, this);
        } else {
            inflate(context, R.layout.native_yandex_ad_cell_group_view_article_best, this);
        }
        // May be absent from a layout, which is why showAdStub and hideAdStub check it for null.
        adStubContainer = findViewById(R.id.ads_stub_ad_container);

        adsLayout = (RelativeLayout) findViewById(R.id.ui_native_ads_relative_layout);

        imageAdView = (NativeAdView) findViewById(R.id.image_ad_native_ad_container);
        imageAdAge = (TextView) findViewById(R.id.image_ad_age);
        imageAdSponsored = (TextView) findViewById(R.id.image_ad_sponsored);
        imageAdFeedback = (Button) findViewById(R.id.image_ad_feedback);
        imageAdFeedback.setVisibility(GONE);
        imageAdIcon = (ImageView) findViewById(R.id.image_ad_icon);
        imageAdTitle = (TextView) findViewById(R.id.image_ad_title);
        imageAdBody = (TextView) findViewById(R.id.image_ad_body);
        imageAdFavicon = (ImageView) findViewById(R.id.image_ad_favicon);
        imageAdDomain = (TextView) findViewById(R.id.image_ad_domain);
        imageAdPrice = (TextView) findViewById(R.id.image_ad_price);
        imageAdRating = (RatingView) findViewById(R.id.image_ad_rating);
        imageAdReviewCount = (TextView) findViewById(R.id.image_ad_review_count);
        imageAdCallToAction = (Button) findViewById(R.id.image_ad_call_to_action);
        imageAdMedia = (MediaView) findViewById(R.id.image_ad_media);
        imageAdWarning = (TextView) findViewById(R.id.image_ad_warning);

        appInstallAdView = (NativeAdView) findViewById(R.id.native_appinstall_ad_container);
        appInstallAgeContainer = (FrameLayout) findViewById(R.id.appinstall_age_container);
        appInstallAge = (TextView) findViewById(R.id.appinstall_age);
        appInstallBody = (TextView) findViewById(R.id.appinstall_body);
        appInstallCallToAction = (Button) findViewById(R.id.appinstall_call_to_action);
        appInstallIcon = (ImageView) findViewById(R.id.appinstall_icon);
        appInstallSponsoredLayout = (ViewGroup) findViewById(R.id.appinstall_sponsored_layout);
        appInstallSponsored = (TextView) findViewById(R.id.appinstall_sponsored);
        appInstallTitle = (TextView) findViewById(R.id.appinstall_title);
        appInstallWarning = (TextView) findViewById(R.id.appinstall_warning);

        if (setImageInSpot) {
            contentImageApp = (MediaView) findViewById(R.id.content_image_app);
        } else {
            contentImageApp = null;
        }

        contentAdView = (NativeAdView) findViewById(R.id.native_content_ad_container);
        contentAgeContainer = (FrameLayout) findViewById(R.id.content_age_container);
        contentAge = (TextView) findViewById(R.id.content_age);
        contentBody = (TextView) findViewById(R.id.content_body);
        contentDomain = (TextView) findViewById(R.id.content_domain);
        contentImage = (MediaView) findViewById(R.id.content_image);
        contentSponsoredLayout = (ViewGroup) findViewById(R.id.content_sponsored_layout);
        contentSponsored = (TextView) findViewById(R.id.content_sponsored);
        contentTitle = (TextView) findViewById(R.id.content_title);
        contentWarning = (TextView) findViewById(R.id.content_warning);

        // Starts the cell with no forced minimum height; applyMinHeight can later set the
        // dimension-based one.
        resetMinHeight();

        articleLine1 = findViewById(R.id.view_article_line1);
        articleLine2 = findViewById(R.id.view_article_line2);
        hideArticleLine2();

        topAdChecker = (AdCheckerView) findViewById(R.id.view_ad_checker_top);
        // For example, top reports visible while bottom is not: nothing happens. Bottom then
        // reports visible, so the timer starts. If top scrolls out 1500 ms later, the timer is
        // cancelled, and it restarts from zero the next time both are visible.
        topAdChecker.setOnViewVisibilityListener(new ViewVisibilityListener() {
            @Override
            public void onInvisibleView() {
                topVisible = false;
                cancelImpression();
            }

            @Override
            public void onVisibleView() {
                topVisible = true;
                if (bottomVisible) {
                    scheduleImpression();
                }
            }
        });
        // Mirrors the top listener, so whichever edge becomes visible last is the one that starts
        // the timer.
        bottomAdChecker = (AdCheckerView) findViewById(R.id.view_ad_checker_bottom);
        bottomAdChecker.setOnViewVisibilityListener(new ViewVisibilityListener() {
            @Override
            public void onInvisibleView() {
                bottomVisible = false;
                cancelImpression();
            }

            @Override
            public void onVisibleView() {
                bottomVisible = true;
                if (topVisible) {
                    scheduleImpression();
                }
            }
        });
    }

    public void stub() {
        // empty code stub
    }

    // Marks the ad as impressed once it has stayed fully visible for the delay
    private void scheduleImpression() {
        // Skipped when a timer is already pending or the current wrapper has already been
        // impressed.
        if (impressionTimer == null && !adBound) {
            impressionTimer = new Timer();
            impressionTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer runs this on its own background thread; posting to the main handler
                    // keeps adBound, adWrapper and the timer fields on the UI thread, where the
                    // visibility listeners and event handler also touch them.
                    ReaderApp.getInstance2().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Stays false when no wrapper is set, so later visibility can still
                            // schedule an impression once a wrapper arrives.
                            adBound = adWrapper != null;
                            // Clears the fired timer so the null check in scheduleImpression works
                            // again.
                            cancelImpression();
                            if (adWrapper != null) {
                                new StringBuilder().append("setImpressed:").append(adWrapper);
                                adWrapper.setImpressed(true);
                            }
                        }
                    });
                }
            };
            // One-shot schedule with no repeat; each new visibility period creates a new Timer.
            impressionTimer.schedule(impressionTask, IMPRESSION_DELAY_MS);
        }
    }

    /**
     * Timer.cancel drops the scheduled task and ends the timer thread. impressionTask is left set
     * but never runs on a cancelled timer.
     */
    private void cancelImpression() {
        if (impressionTimer != null) {
            impressionTimer.cancel();
            impressionTimer = null;
        }
    }

    /**
     * A NativeAdException from binding is logged and swallowed, so callers always return normally
     * even when the view stays unbound.
     */
    private void bindAd(NativeAd ad, NativeAdViewBinder.Builder builder) {
        final NativeAdViewBinder viewBinder = builder.build();
        try {
            ad.bindNativeAd(viewBinder);
        } catch (NativeAdException exception) {
            ErrorLogger.logException(exception);
        }
    }

    /**
     * Returns null after release, which nulls this field; the same holds for the content getter,
     * but not the image one.
     */
    public NativeAdView getNativeAppInstallAdView() {
        return appInstallAdView;
    }

    public NativeAdView getNativeContentAdView() {
        return contentAdView;
    }

    public NativeAdView getNativeImageAdView() {
        return imageAdView;
    }

    @Override
    public void onAttachedToWindow() {
        new StringBuilder().append("onAttachedToWindow:").append(this);
        super.onAttachedToWindow();

        // Called after super so the view is already attached when the listener runs; it is skipped
        // when no listener is set or after release.
        if (null != attachedListener) {
            attachedListener.onAttached();
        }
    }

    /**
     * greenrobot EventBus delivers this on the main thread by method-name convention, and only
     * while registerEventBus is in effect. It reacts only to events whose wrapper equals the
     * current one, and it starts the timer without checking topVisible or bottomVisible. adBound
     * and the pending-timer guard still apply.
     */
    public void onEventMainThread(ImpressedStateChanged event) {
        if (event.getNativeAdsWrapper().equals(adWrapper)) {
            if (event.isImpressing()) {
                scheduleImpression();
            } else {
                cancelImpression();
            }
        }
    }

    /**
     * The wrapper is stored before its ad is checked, so events for it still match even when the
     * ad is missing and nothing is bound. Container visibility is not changed here; callers show
     * the matching view set.
     */
    public void setAdWrapper(@NonNull NativeAdsWrapper wrapper) {
        adWrapper = wrapper;
        NativeAd ad = wrapper.getNativeGenericAd();
        if (ad == null) {
            ErrorLogger.logException(new NullPointerException("an ad is null"));
            return;
        }

        // Each branch reads the ad type again from the wrapper, which is the same ad held in ad
        // above.
        if (adWrapper.getNativeGenericAd().getAdType() == NativeAdType.APP_INSTALL) {
            NativeAdViewBinder.Builder builder =
                    new NativeAdViewBinder.Builder(appInstallAdView)
                            .setAgeView(appInstallAge)
                            .setSponsoredView(appInstallSponsored)
                            .setIconView(appInstallIcon)
                            .setTitleView(appInstallTitle)
                            .setBodyView(appInstallBody);

            // Only a cell built with setImageInSpot has this media view; without it the
            // app-install ad binds text, icon and button views only.
            if (contentImageApp != null) {
                builder.setMediaView(contentImageApp);
            }
            builder.setCallToActionView(appInstallCallToAction)
                    .setWarningView(appInstallWarning);

            bindAd(ad, builder);
        } else if (adWrapper.getNativeGenericAd().getAdType() == NativeAdType.CONTENT) {
            NativeAdViewBinder.Builder builder =
                    new NativeAdViewBinder.Builder(contentAdView)
                            .setAgeView(contentAge)
                            .setSponsoredView(contentSponsored)
                            .setTitleView(contentTitle)
                            .setDomainView(contentDomain)
                            .setBodyView(contentBody);

            // Binds media only when the content layout provides content_image.
            if (contentImage != null) {
                builder.setMediaView(contentImage);
            }
            builder.setWarningView(contentWarning);

            bindAd(ad, builder);
        } else if (adWrapper.getNativeGenericAd().getAdType() == NativeAdType.MEDIA) {
            // Media ads bind only the media view; the other image_ad_* views found in the
            // constructor are not passed to the binder.
            bindAd(ad, new NativeAdViewBinder.Builder(imageAdView)
                    .setMediaView(imageAdMedia));
        }
        else {
            // Types other than the three handled are logged and left unbound.
            ErrorLogger.logException(new IllegalArgumentException("Unknown type of ad"));
        }
    }

    public void setAlwaysBlackTheme(boolean alwaysBlackTheme) {
        this.alwaysBlackTheme = alwaysBlackTheme;
    }

    public void setAttachedListener(OnAttachedListener attachedListener) {
        this.attachedListener = attachedListener;
    }

    public void setIsInPager(boolean inPager) {
        this.inPager = inPager;
    }

    public void clearAdBound() {
        adBound = false;
    }

    public void release() {
        // Unregisters first so no ImpressedStateChanged event is handled after the fields below
        // are cleared.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (contentAdView != null) {
            contentAdView.removeAllViews();
            contentAdView = null;
        }

        if (appInstallAdView != null) {
            appInstallAdView.removeAllViews();
            appInstallAdView = null;
        }

        if (adsLayout != null) {
            adsLayout.removeAllViews();
            adsLayout = null;
        }

        if (appInstallAgeContainer != null) {
            appInstallAgeContainer.removeAllViews();
            appInstallAgeContainer = null;
        }

        if (appInstallAge != null) {
            appInstallAge = null;
        }

        if (appInstallBody != null) {
            appInstallBody = null;
        }

        if (appInstallCallToAction != null) {
            appInstallCallToAction = null;
        }

        if (ageView != null) {
            ageView = null;
        }

        if (appInstallSponsoredLayout != null) {
            appInstallSponsoredLayout.removeAllViews();
            appInstallSponsoredLayout = null;
        }

        if (appInstallSponsored != null) {
            appInstallSponsored = null;
        }

        if (appInstallTitle != null) {
            appInstallTitle = null;
        }

        if (contentAgeContainer != null) {
            contentAgeContainer.removeAllViews();
            contentAgeContainer = null;
        }

        if (contentAge != null) {
            contentAge = null;
        }

        if (contentBody != null) {
            contentBody = null;
        }

        if (contentDomain != null) {
            contentDomain = null;
        }

        if (contentSponsoredLayout != null) {
            contentSponsoredLayout.removeAllViews();
            contentSponsoredLayout = null;
        }

        if (contentSponsored != null) {
            contentSponsored = null;
        }

        if (contentTitle != null) {
            contentTitle = null;
        }

        // Cleared without a null check, so hideArticleLine1 and the other article-line methods
        // must not be called after release.
        articleLine1 = null;
        articleLine2 = null;

        if (attachedListener != null) {
            attachedListener = null;
        }

        // Stops any pending impression so the timer does not mark the wrapper after the cell is
        // released; removeAllViews then detaches every child, including the image ad views that
        // are not nulled.
        cancelImpression();
        removeAllViews();
    }

    /**
     * Called from the constructor, so the second article line starts hidden.
     */
    public void hideArticleLine2() {
        articleLine2.setVisibility(View.GONE);
    }

    /**
     * Each show or hide method toggles one container; the caller picks the one that matches the
     * type bound in setAdWrapper.
     */
    public void hideAppInstallAd() {
        appInstallAdView.setVisibility(GONE);
    }

    public void hideContentAd() {
        contentAdView.setVisibility(GONE);
    }

    public void hideImageAd() {
        imageAdView.setVisibility(GONE);
    }

    public void hideAdStub() {
        if (adStubContainer != null) {
            adStubContainer.setVisibility(GONE);
        }
    }

    public void hideArticleLine1() {
        articleLine1.setVisibility(View.GONE);
    }

    public void showAdStub() {
        if (adStubContainer != null) {
            adStubContainer.setVisibility(VISIBLE);
        }
    }

    public boolean isInPager() {
        return inPager;
    }

    public void showArticleLine1() {
        articleLine1.setVisibility(View.VISIBLE);
    }

    /**
     * Safe to call repeatedly: registration happens only when the view is not already registered,
     * and it is required before onEventMainThread receives events.
     */
    public void registerEventBus() {
        if (EventBus.getDefault().isRegistered(this))
            return;

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Zero lets adsLayout shrink to its content; it has no effect when the layout lacks
     * ui_native_ads_relative_layout.
     */
    public void resetMinHeight() {
        if (null != adsLayout) {
            adsLayout.setMinimumHeight(0);
        }
    }

    /**
     * getDimension returns pixels as a float, and the cast drops any fraction.
     */
    public void applyMinHeight() {
        if (null != adsLayout) {
            adsLayout.setMinimumHeight((int) getResources().getDimension(R.dimen.native_ads_cell_min_height));
        }
    }

    public void showArticleLine2() {
        articleLine2.setVisibility(View.VISIBLE);
    }

    public void showAppInstallAd() {
        appInstallAdView.setVisibility(VISIBLE);
    }

    public void showContentAd() {
        contentAdView.setVisibility(VISIBLE);
    }

    public void showImageAd() {
        imageAdView.setVisibility(VISIBLE);
    }
}
