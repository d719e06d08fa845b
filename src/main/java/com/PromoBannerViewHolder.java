/*
 * Binds a promotional feed banner. It looks up the feed by id, shows its title uppercased in bold
 * along with its menu background image, and wires two clicks. Tapping the card opens the feed.
 * Tapping close stores a per-feed closed flag and notifies the listener given to the constructor.
 * The static lastIndex is shared by all holders, so pickRandomFeed avoids returning the same list
 * position twice in a row.
 */
package com;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.hs.Background;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.event.feed.SelectedNewsTab;

public final class PromoBannerViewHolder extends BaseViewHolder {

    public static final Companion Companion = new Companion();

    public final ImageView bannerImage;
    public final TextView titleView;
    public final ImageView closeButton;
    /**
     * Called with itemView after a close is recorded; it may be null, in which case nothing is
     * notified.
     */
    public View.OnClickListener clickListener;

    public PromoBannerViewHolder(View view, View.OnClickListener clickListener) {
        super(view);

        this.clickListener = clickListener;

        bannerImage = (ImageView) itemView.findViewById(ResourceIds2.promo_banner_image);
        titleView = (TextView) itemView.findViewById(ResourceIds2.promo_banner_title);
        closeButton = (ImageView) itemView.findViewById(ResourceIds2.promo_banner_close_btn);
    }

    public final void setupScheme() {
        if (bannerImage != null) {
            bannerImage.setBackgroundColor(ThemeColors.getBannerBackgroundColor(itemView.getContext(), mTheme));

        }
    }

    /**
     * Applies theme colors before binding, so the background color is set even when the feed
     * lookup fails.
     */
    public final void bind(FeedPromoItem promoBannerFeedItem) {

        setupScheme();
        bindFeed(promoBannerFeedItem.getFeed());
    }

    /**
     * The flag is stored under closeKey(feedId) and committed right away, before the listener
     * runs. For example, id 42 gives PROMO_FEED_BANNER_CLOSE_CLICKED42.
     */
    public final void markClosed(String feedId) {

        ApiEngineHelper.getInstance().putBooleanValue(Companion.closeKey(feedId), true);
        ApiEngineHelper.getInstance().commitBooleanDutyValues();

        if (clickListener != null) {
            clickListener.onClick(itemView);
        }
    }

    /**
     * Receives the feed's url as appId. A null or empty value posts a SelectedNewsTab event after
     * 100 ms. One specific package, compared case-insensitively, is launched directly, and any
     * launch exception is logged rather than thrown. Any other value is opened as an external
     * link.
     */
    public final void openFeed(String feedId, String appId) {

        if (appId == null || appId.length() == 0) {

            new SelectedNewsTab(feedId).postDelayed(100L);

        } else {

            if (StringUtils.equalsIgnoreCase(appId, "ru.ria.ria", true)) {
                ReaderApp app = ReaderApp.getInstance2();

                try {

                    AppLauncher launcher = AppLauncher.INSTANCE;

                    launcher.launchApp(app, "ru.ria.ria");

                } catch (Exception throwable) {
                    ErrorLogger.logError(throwable);
                }
            } else {
                ExternalLinkOpener.openLink(itemView.getContext(), appId);
            }
        }
    }

    /**
     * An unknown id changes nothing, so the views keep whatever an earlier bind set.
     */
    public final void bindFeed(String feedId) {
        Feed feed = HandshakeManager.getFeedById(feedId);

        if (feed != null) {

            if (titleView != null) {
                String titleStr = feed.getTitle();
                // Locale.ROOT keeps uppercasing independent of the device language.
                titleView.setText(titleStr.toUpperCase(Locale.ROOT));
            }

            if (titleView != null) {
                titleView.setTypeface(FontManager.getInstance().getBoldTypeface());
            }

            // click on banner/card
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openFeed(feed.getId(), feed.getUrl());
                }
            });

            if (closeButton != null) {
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = feed.getId();

                        markClosed(id);
                    }
                });
            }

            // Cancels any pending load and clears the old image so a recycled holder never shows
            // the previous feed's background.
            if (bannerImage != null) {
                ImageLoader.getInstance().cancelDisplayTask(bannerImage);
                bannerImage.setImageDrawable(null);
            }
            if (feed.getStyle() != null && feed.getStyle().getMenu() != null) {
                Background background = feed.getStyle().getMenu().getBackground();

                if (background != null && !TextUtils.isEmpty(background.getImage())) {
                    ImageLoader.getInstance().displayImage(background.getImage(), bannerImage);
                }
            }

        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Returns null for an empty list. With one feed it returns index 0 and leaves lastIndex
         * unchanged. With more feeds it redraws until the index differs from lastIndex. For
         * example, with 3 feeds and lastIndex 1, the loop ends on 0 or 2, which is then stored.
         * lastIndex starts at -1, so the first draw is never rejected.
         */
        public final Feed pickRandomFeed() {
            Random random = new Random();
            ArrayList list = HandshakeManager.getPromotableFeeds();

            if (!list.isEmpty()) {
                int index = random.nextInt(list.size());

                if (list.size() > 1) {
                    while (index == PromoBannerViewHolder.getLastIndex()) {
                        index = random.nextInt(list.size());
                    }
                    PromoBannerViewHolder.setLastIndex(index);
                }

                return (Feed) list.get(index);
            }
            return null;
        }

        public final String closeKey(String feedId) {

            return "PROMO_FEED_BANNER_CLOSE_CLICKED" + feedId;
        }
    }

    /**
     * Shared by every holder and every call to pickRandomFeed.
     */
    public static int lastIndex = -1;

    public static final int getLastIndex() {
        return lastIndex;
    }

    public static final void setLastIndex(int index) {
        lastIndex = index;
    }

    public static final Feed pickRandomFeed() {
        return Companion.pickRandomFeed();
    }
}
