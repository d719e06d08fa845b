/*
 * RecyclerView adapter that turns a mixed list of IArticle items into rows: articles, block items,
 * spacers, a next-page footer, a promo banner, and native or Google ad wrappers. setData replaces
 * the list and decides whether the footer may start loading the next page. Unless ads are off, it
 * then drops or restores earlier ads and inserts new ones at spaced intervals, and on the "main"
 * section it adds a promo row. getItemViewType picks a type from each item's class and fields,
 * onCreateViewHolder builds and remembers a holder per type, and onBindViewHolder binds it.
 * Binding also logs the end of the feed once and starts the next-page load once. Ad bookkeeping
 * lives in adsById and adPositions, both keyed by the ad object's hashCode.
 */
package ru.belrolia.reader4.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.AdsAvailability;
import com.ArticleListHost;
import com.ArticleViewHolder;
import com.ArticleViewHolder2;
import com.ArticleMediaViewHolder;
import com.PreDownloadTask;
import com.BaseViewHolder;
import com.MostCommentedViewedViewHolder;
import com.DisplayUtils;
import com.EmptyBodyHolder;
import com.FeedSectionHolder;
import com.GoogleAdHolder;
import com.NativeAdViewHolder2;
import com.NewsBlockTitleViewHolder;
import com.NewsHorizontalHolder;
import com.NewsMainecoonHolder;
import com.NewsMunchkinHolder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.PromoArticle;
import com.PromoBannerViewHolder;
import com.SpacingSizes;
import com.TabletNewsViewHolder;
import com.TabletPhotoFlatNewsViewHolder;
import com.UrgentNewsHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import ru.ria.ria.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.FeedLoader;
import com.HandshakeManager;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.analytics.AnalyticsEvent;
import ru.belrolia.reader4.analytics.AnalyticsTracker;
import ru.belrolia.reader4.banner.BannerAdManager;
import ru.belrolia.reader4.data.NativeAdsWrapper;
import ru.belrolia.reader4.data.TemplateGoogleAdsWrapper;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.article.ArticleShortBundle;
import ru.belrolia.riadata.core.model.IArticle;
import ru.belrolia.reader4.data.article.NewsBlockTitleItem;
import ru.belrolia.reader4.data.article.NewsHorizontalBlockItem;
import ru.belrolia.reader4.data.article.NewsMainecoonBlockItem;
import ru.belrolia.reader4.data.article.NewsMunchkinBlockItem;
import ru.belrolia.reader4.data.article.NextPageItem;
import ru.belrolia.reader4.data.article.body.SpaceItem;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.data.hs.Section;
import ru.belrolia.reader4.holder.news.NewsFooterHolder;
import ru.belrolia.reader4.holder.news.NewsItemViewHolder;
import ru.belrolia.reader4.holder.news.SearchNewsHolder;
import ru.belrolia.reader4.holder.news.TabletFirstNewsHolder;
import ru.belrolia.reader4.ui.view.NativeAdCellView;

public class ArticleAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ArticleListHost {

    /**
     * Cast to Activity in the constructor, so it must be an Activity. clearAll sets it to null.
     */
    public Context context;
    private boolean isTablet;

    /**
     * The rows as displayed, with inserted ads and the promo item mixed in. clearAll sets it to
     * null, after which only getItemCount, getItemId and getItemViewType guard against that.
     */
    private ArrayList<IArticle> articles;
    /**
     * Every holder created by onCreateViewHolder, kept so setTheme can recolour rows that already
     * exist. clearData empties it.
     */
    private ArrayList<BaseViewHolder> holders;
    private static final String APOSTROPHE = "ʻ";
    /**
     * Highest list index at which syncAds found or restored a stored ad. removeAds resets it to 0.
     */
    private int lastAdIndex = -1;
    private boolean search;
    private int screenType;
    private int theme;
    /**
     * The NextPageItem that ended the last data set, or null when the list had no trailing footer.
     * startPreDownload reads its complex id and query value.
     */
    private NextPageItem nextPageItem;
    /**
     * Guards the footer bind so each page triggers startPreDownload at most once. setData
     * recomputes it for every new list.
     */
    private boolean preDownloadStarted;
    /**
     * Id of the last ArticleShort (searching from the end) of the previous setData call. It tells
     * setData whether a new list actually brought new content.
     */
    private String lastArticleId;
    /**
     * Ads placed into the list, keyed by hashCode. LinkedHashMap keeps insertion order, so syncAds
     * restores ads in the order they were first added.
     */
    private LinkedHashMap<Integer, IArticle> adsById;
    /**
     * Maps an ad's hashCode to the list index it was inserted at. syncAds uses it to put the ad
     * back in the same place after the list is rebuilt.
     */
    private SparseIntArray adPositions;
    /**
     * Makes the FeedReachTheEnd analytics event fire at most once per setData call.
     */
    private boolean feedEndSent = false;
    private @SpacingSizes
    int articleParentSource = 0;
    /**
     * Index where insertFeedBlock placed the promo item. removeFeedItem removes whatever is at
     * this index, so the list must not shift in between.
     */
    private int feedPosition = 1;
    @Nullable
    private String feedId;

    /**
     * getItemViewType returns these values, or returns NativeAdsWrapper.getIntType() directly for
     * native ads. onCreateViewHolder and onBindViewHolder treat 230 and 240 as native ad types, so
     * the constants here must not collide with those values.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_FOOTER = 100;
    private static final int TYPE_SPACE = 110;
    private static final int TYPE_BLOCK_TITLE = 120;
    private static final int TYPE_MOST_COMMENTED = 130;
    private static final int TYPE_MOST_VIEWED = 140;
    private static final int TYPE_TABLET_NEWS = 150;
    private static final int TYPE_PHOTO_FLAT = 160;
    private static final int TYPE_TABLET_FIRST = 170;
    private static final int TYPE_URGENT = 180;
    private static final int TYPE_PROMO = 190;

    private static final int TYPE_GOOGLE_AD = 220;

    private static final int TYPE_EXTERNAL_NEWS = 10;
    private static final int TYPE_FIRST_NO_IMAGE = 20;
    private static final int TYPE_FIRST_WITH_IMAGE = 30;
    private static final int TYPE_MEDIA = 40;
    private static final int TYPE_SEARCH = 50;
    private static final int TYPE_HORIZONTAL = 60;
    private static final int TYPE_MUNCHKIN = 70;
    private static final int TYPE_MAINECOON = 80;

    /**
     * The theme is read once from the "settings_theme" value, defaulting to 0. Later changes must
     * come through setTheme. Tablet detection and screen type are also fixed at construction.
     */
    public ArticleAdapter2(Context context, @SpacingSizes int articleParentSource) {
        this.context = context;
        screenType = DisplayUtils.getDisplayType((Activity) context);
        theme = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
        articles = new ArrayList<>();
        holders = new ArrayList<>();
        isTablet = DisplayUtils.isTablet();
        adsById = new LinkedHashMap<>();
        adPositions = new SparseIntArray();
        this.articleParentSource = articleParentSource;
    }

    /**
     * Called from the footer bind, after which the caller sets preDownloadStarted. If AsyncChecker
     * reports false, nothing happens and no retry occurs until setData resets the flag. On true,
     * the footer is marked in progress and the list is refreshed so the footer can show it. The
     * next page is then requested from FeedLoader on a new thread, so the network call stays off
     * the UI thread.
     */
    private void startPreDownload(final int at) {
        final NextPageItem page = nextPageItem;
        new PreDownloadTask(new PreDownloadTask.Callback() {
            @Override
            public void onResult(boolean result) {
                if (!result)
                    return;

                page.setInProgress(true);
                // The footer is captured before the check starts, so a later setData cannot
                // change it under the callback or the thread.
                final String complexId = page.getComplexId();

                ArticleAdapter2.this.notifyDataSetChanged();
                new Thread() {
                    @Override
                    public void run() {
                        super.run();

                        FeedLoader.getInstance().loadNextPage(complexId, page.getQueryValue());
                    }
                }.start();

                String tag = APOSTROPHE;
                new StringBuilder().append("startPreDownload at:").append(at);

            }
        }).executeOnThreadCustomExecutor("inetChecker", (Void) null);
    }

    // Inserts native ads into the list, keeping at least six items between them
    private void insertAdsAtIntervals() {
        // Index of the most recent ad seen or inserted, -1 while none. A new ad needs at least six
        // rows of distance from it.
        int lastAdIndexToCompare = -1;
        // Grows by one after every insertion so the loop also reaches items that were pushed down.
        int lastArticleIndex = articles.size() - 1;
        // True when the last ad came from the first ad unit or was a native ad whose getIntType is
        // 230. In that case the next slot tries the second ad unit first.
        boolean hasNative = false;
        NativeAdsWrapper AdsWrapperToAdd = null;
        for (int i = 0; i <= lastArticleIndex; i++) {
            // Example on a list of twelve plain articles with no ads: indexes 0–4 fall through to
            // the "no ad yet" continue. Index 5 gets the first ad, and indexes 6–10 fail this
            // distance check. Index 11 (distance 6) is the next candidate, and the second ad unit
            // is tried because hasNative is now true.
            if (StrictMath.abs(lastAdIndexToCompare - i) >= 6) {
                boolean isInRangeofAdIndex = false;
                final int RANGE_COUNT = 5;
                // Looks at the next five items (i+1 to i+5). Only indexes below lastArticleIndex
                // are checked, so the final item is never looked at. An existing ad there rules
                // out position i.
                for (int j = 0; j < RANGE_COUNT; j++) {
                    if (lastArticleIndex > i + j + 1 && (articles.get(i + j + 1) instanceof NativeAdsWrapper || articles.get(i + j + 1) instanceof TemplateGoogleAdsWrapper)) {
                        isInRangeofAdIndex = true;
                        break;
                    }
                }
                if (!isInRangeofAdIndex) {
                    IArticle article = articles.get(i);

                    if (article instanceof TemplateGoogleAdsWrapper) {
                        lastAdIndexToCompare = i;
                    } else if (article instanceof NativeAdsWrapper) {
                        // Ads already in the list are only recorded, never moved, so an existing
                        // ad restarts the six-row spacing.
                        hasNative = ((NativeAdsWrapper) article).getIntType() == 230;
                        lastAdIndexToCompare = i;
                    } else if (article instanceof SpaceItem) {
                        continue;
                    } else if ((article instanceof NewsBlockTitleItem || article instanceof ArticleShortBundle)) {
                        // A block title or tablet bundle also skips the item right after it,
                        // because the loop adds one more. An ad is never placed directly under
                        // such a header.
                        i++;
                        continue;
                    } else if (lastAdIndexToCompare == -1 && i > 4) {
                        AdsWrapperToAdd = BannerAdManager.getInstance().getAd("<YANDEX_AD_UNIT_ID>");
                        if (AdsWrapperToAdd == null) {
                            continue;
                        } else {
                            articles.add(i, AdsWrapperToAdd);
                            adsById.put(AdsWrapperToAdd.hashCode(), AdsWrapperToAdd);
                            adPositions.put(AdsWrapperToAdd.hashCode(), i);
                            String tag = BannerAdManager.unitId;
                            new StringBuilder().append("added an ad at:").append(i).append(", item:")
                                    .append(AdsWrapperToAdd.hashCode());
                            // After the insert, index i holds the ad and the former item i moves
                            // to i+1, which the loop visits next.
                            lastArticleIndex++;
                            AdsWrapperToAdd = null;
                            lastAdIndexToCompare = i;
                            hasNative = true;
                            continue;
                        }
                    } else if (lastAdIndexToCompare == -1 || i - lastAdIndexToCompare < 6) {
                        continue;
                    }

                    if (hasNative) {
                        AdsWrapperToAdd = BannerAdManager.getInstance().getAd("<ADFOX_AD_UNIT_ID>");
                    }

                    // If the second unit returned nothing (or was not asked), the first unit is
                    // the fallback. With neither available, this index is skipped and the next one
                    // is tried.
                    if (AdsWrapperToAdd == null) {
                        AdsWrapperToAdd = BannerAdManager.getInstance().getAd("<YANDEX_AD_UNIT_ID>");
                        if (AdsWrapperToAdd == null) {
                            continue;
                        }
                    } else {
                        int addWidth = 0;
                        int addHeight = 0;
                        // Without assets or an image, width and height stay 0 and the tall-ad
                        // check below lets the ad through.
                        if (AdsWrapperToAdd.getNativeGenericAd().getAdAssets() != null) {
                            if (AdsWrapperToAdd.getNativeGenericAd().getAdAssets().getImage() != null) {
                                addWidth = AdsWrapperToAdd.getNativeGenericAd().getAdAssets().getImage().getWidth();
                                addHeight = AdsWrapperToAdd.getNativeGenericAd().getAdAssets().getImage().getHeight();
                            }
                        }
                        // Too tall ads are skipped
                        if (addHeight > addWidth * 1.2f) {
                            String tag = BannerAdManager.unitId;
                            AdsWrapperToAdd = null;
                            hasNative = false;
                            continue;
                        }
                        hasNative = false;
                    }

                    articles.add(i, AdsWrapperToAdd);
                    adsById.put(AdsWrapperToAdd.hashCode(), AdsWrapperToAdd);
                    adPositions.put(AdsWrapperToAdd.hashCode(), i);
                    String tag = BannerAdManager.unitId;
                    new StringBuilder().append("added an ad at:").append(i).append(", item:")
                            .append(AdsWrapperToAdd.hashCode());
                    lastArticleIndex++;
                    AdsWrapperToAdd = null;
                    lastAdIndexToCompare = i;
                }
            }
        }
    }

    /**
     * Click callback handed to the promo holder. The clicked view is not used; the promo row is
     * simply removed.
     */
    private void onPromoClick(View view) {
        removeFeedItem();
    }

    /**
     * Removes the item at feedPosition, so it works only while the promo item is still there. An
     * out-of-range index throws IndexOutOfBoundsException from ArrayList.
     */
    private void removeFeedItem() {
        articles.remove(feedPosition);
        notifyDataSetChanged();
    }

    // Puts previously shown ads back at their stored positions and forgets the ones that no longer fit
    private void syncAds() {
        // Stored ads are visited in insertion order. Keys to forget are collected in an array and
        // removed after the loop, because removing from adsById while iterating its values would
        // throw ConcurrentModificationException.
        String tag = BannerAdManager.unitId;

        int count = adsById.size();
        int[] keys = new int[count];
        Set<Integer> restoredPositions = new TreeSet<>();

        int i = 0;
        for (IArticle ad : adsById.values()) {
            int position = adPositions.get(ad.hashCode(), -1);
            // An ad with no recorded position cannot be placed again and is marked for removal.
            if (position == -1) {
                keys[i] = ad.hashCode();
            } else {
                // Two stored ads with the same position cannot both come back, so only the first
                // one restored there is kept.
                if (restoredPositions.contains(position)) {
                    keys[i] = ad.hashCode();
                    i++;
                    continue;
                }

                StrictMath.abs(lastAdIndex - position);
                if (!articles.contains(ad)) {
                    // Example: stored positions A→5 and B→12 with a new list of 10 items. A is
                    // inserted at 5 (size becomes 11). B is forgotten because 11 is not greater
                    // than 12.
                    if (articles.size() > position) {
                        articles.add(position, ad);
                        restoredPositions.add(position);
                        if (lastAdIndex < position) {
                            lastAdIndex = position;
                        }
                        String restoreTag = BannerAdManager.unitId;
                        new StringBuilder().append("restoring ad at:").append(position).append(", item:")
                                .append(ad.hashCode());
                    } else {
                        keys[i] = ad.hashCode();
                        String deleteTag = BannerAdManager.unitId;
                        new StringBuilder().append("deleting ad at:").append(position).append(", item:")
                                .append(ad.hashCode());
                    }
                } else {
                    // The ad is still part of the new data, so it is left where it is and only
                    // lastAdIndex is raised to its current index.
                    int index = articles.indexOf(ad);
                    if (lastAdIndex < index) {
                        lastAdIndex = index;
                    }
                }
            }
            i++;
        }

        for (int k = 0; k < count; k++) {
            adsById.remove(keys[k]);
            adPositions.delete(keys[k]);
        }
    }

    /**
     * After this, articles is null. setData, getItem and insertFeedBlock use it without a null
     * check, so only the count, id and type methods keep working.
     */
    public void clearAll() {
        clearData();
        articles = null;
        context = null;
    }

    /**
     * Empties the rows and remembered holders but keeps ad bookkeeping, lastArticleId and
     * nextPageItem, and does not notify the RecyclerView.
     */
    public void clearData() {
        if (articles != null) {
            articles.clear();
        }

        if (holders != null) {
            holders.clear();
        }
    }

    @Override
    @Nullable
    public IArticle getItem(int position) {
        // A position past the end gives null instead of throwing. A negative position still
        // throws.
        if (articles.size() > position) {
            return articles.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (articles == null)
            return 0;

        return articles.size();
    }

    @Override
    public long getItemId(int position) {
        if (articles == null) {
            return 0;
        }
        // The id is the item's hashCode, the same key the ad maps use for ads.
        return articles.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        if (articles == null || position >= articles.size()) {
            return TYPE_DEFAULT;
        }

        IArticle article = articles.get(position);
        if (article == null) {
            return TYPE_DEFAULT;
        }

        // Order matters: ad wrappers, bundles and structural items are matched before search mode
        // and article rules, so they keep their own rows even in search results.
        if (article instanceof NativeAdsWrapper) {
            return ((NativeAdsWrapper) article).getIntType();
        }

        if (article instanceof ArticleShortBundle) {
            return TYPE_TABLET_FIRST;
        }

        if (article instanceof SpaceItem) {
            return TYPE_SPACE;
        }

        if (article instanceof TemplateGoogleAdsWrapper) {
            return TYPE_GOOGLE_AD;
        }

        if (article instanceof NewsBlockTitleItem) {
            return TYPE_BLOCK_TITLE;
        }

        if (article instanceof NewsHorizontalBlockItem) {
            return TYPE_HORIZONTAL;
        }

        if (article instanceof NewsMunchkinBlockItem) {
            return TYPE_MUNCHKIN;
        }
        if (article instanceof NewsMainecoonBlockItem) {
            return TYPE_MAINECOON;
        }

        // In search mode every remaining item is a search row, except the NextPageItem footer.
        if (search) {
            if (article instanceof NextPageItem) {
                return TYPE_FOOTER;
            } else {
                return TYPE_SEARCH;
            }
        }

        if (article instanceof ArticleShort) {
            ArticleShort articleShort = (ArticleShort) article;
            if (articleShort.getBlock() != null && articleShort.getBlock().getStyle() != null) {
                String displayType = articleShort.getBlock().getStyle().getDisplayType();
                // A "cheetah" block style wins over every rule below, including the special
                // first-row layouts.
                if ("cheetah".equalsIgnoreCase(displayType)) {
                    return TYPE_URGENT;
                }
            }
        }

        // Only the first row gets the large layouts. A first article without a cover always uses
        // the no-image layout, even for media types.
        if (position == 0) {
            if (article instanceof ArticleShort) {
                ArticleShort articleShort = (ArticleShort) article;
                String type = articleShort.getType();
                if (articleShort.getCover() == null) {
                    DisplayUtils.isTablet();
                    return TYPE_FIRST_NO_IMAGE;
                } else if ("cartoon".equalsIgnoreCase(type)
                        || "infographics".equalsIgnoreCase(type)
                        || "visual_journalism_black".equalsIgnoreCase(type)) {
                    return TYPE_MEDIA;
                } else {
                    DisplayUtils.isTablet();
                    return TYPE_FIRST_WITH_IMAGE;
                }
            }
        }

        if (article instanceof ArticleShort) {
            ArticleShort articleShort = (ArticleShort) article;
            String type = articleShort.getType();
            // An article with an empty type becomes TYPE_DEFAULT, which onCreateViewHolder turns
            // into a blank View.
            if (TextUtils.isEmpty(type)) {
                return TYPE_DEFAULT;
            } else {
                if (articleShort.getBlock() != null && articleShort.getBlock().getStyle() != null) {
                    String displayType = articleShort.getBlock().getStyle().getDisplayType();
                    if ("most_commented".equalsIgnoreCase(displayType)) {
                        return TYPE_MOST_COMMENTED;
                    } else if ("most_viewed".equalsIgnoreCase(displayType)) {
                        return TYPE_MOST_VIEWED;
                    }
                }

                // Examples: on a tablet a "video" article is TYPE_MEDIA and an "opinion" article
                // is TYPE_EXTERNAL_NEWS. On a phone a "photobook" article in a feed "news" is
                // TYPE_PHOTO_FLAT, and any other type there is TYPE_TABLET_NEWS. Any article in
                // the "caricature" feed on a phone is TYPE_MEDIA.
                if (isTablet && ("cartoon".equalsIgnoreCase(type)
                        || "infographics".equalsIgnoreCase(type)
                        || "visual_journalism_black".equalsIgnoreCase(type)
                        || "video".equalsIgnoreCase(type)
                        || "photobook".equalsIgnoreCase(type))) {
                    return TYPE_MEDIA;
                } else if ("external".equalsIgnoreCase(type)) {
                    return TYPE_EXTERNAL_NEWS;
                } else if (!isTablet) {
                    if ("infografika".equalsIgnoreCase(feedId)
                            || "caricature".equalsIgnoreCase(feedId)) {
                        return TYPE_MEDIA;
                    } else if ("photobook".equalsIgnoreCase(type)) {
                        return TYPE_PHOTO_FLAT;
                    } else {
                        return TYPE_TABLET_NEWS;
                    }
                } else {
                    return TYPE_EXTERNAL_NEWS;
                }
            }
        }

        if (article instanceof NextPageItem) {
            return TYPE_FOOTER;
        }

        if (article instanceof PromoArticle) {
            return TYPE_PROMO;
        }

        return TYPE_DEFAULT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        IArticle article = articles.get(position);
        int type = getItemViewType(position);
        // Fires when the last row is bound, unless it is the footer, and only for a known feed id.
        // feedEndSent is set before the lookup, so a missing feed or empty title means no event
        // until the next setData.
        if (type != TYPE_FOOTER && position + 1 == articles.size() && !feedEndSent
                && !TextUtils.isEmpty(feedId)) {
            feedEndSent = true;
            FeedSectionHolder feedAndSection = HandshakeManager.findFeedWithSection(feedId);
            if (feedAndSection != null && feedAndSection.section != null && feedAndSection.feed != null) {
                if (!TextUtils.isEmpty(feedAndSection.feed.getTitle())
                        && !TextUtils.isEmpty(feedAndSection.section.getTitle())) {
                    AnalyticsEvent event = new AnalyticsEvent.Builder()
                            .setFeed(feedAndSection.feed.getTitle().toLowerCase())
                            .setEntryPoint(feedAndSection.section.getTitle().toLowerCase())
                            .build();
                    AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(),
                            "FeedReachTheEnd", event);
                }
            }
        }

        // Most branches check both the holder class and the item class, so a mismatch binds
        // nothing and leaves the row showing old content.
        if (type == TYPE_EXTERNAL_NEWS) {
            if (viewHolder instanceof NewsItemViewHolder) {
                if (article instanceof ArticleShort) {
                    NewsItemViewHolder holder = ((NewsItemViewHolder) viewHolder);
                    holder.setTheme(theme);
                    holder.onBind((ArticleShort) article, position);
                }
            }
        } else if (type == TYPE_TABLET_NEWS) {
            if (viewHolder instanceof TabletNewsViewHolder) {
                if (article instanceof ArticleShort) {
                    TabletNewsViewHolder holder = ((TabletNewsViewHolder) viewHolder);
                    holder.onBind((ArticleShort) article, position);
                }
            }
        } else if (type == TYPE_URGENT) {
            if (viewHolder instanceof UrgentNewsHolder) {
                if (article instanceof ArticleShort) {
                    UrgentNewsHolder holder = ((UrgentNewsHolder) viewHolder);
                    holder.onBind((ArticleShort) article, position);
                }
            }
        } else if (type == TYPE_PHOTO_FLAT) {
            if (viewHolder instanceof TabletPhotoFlatNewsViewHolder) {
                if (article instanceof ArticleShort) {
                    TabletPhotoFlatNewsViewHolder holder = ((TabletPhotoFlatNewsViewHolder) viewHolder);
                    holder.onBind((ArticleShort) article, position);
                }
            }
        } else if (type == TYPE_TABLET_FIRST) {
            if (viewHolder instanceof TabletFirstNewsHolder) {
                if (article instanceof ArticleShortBundle) {
                    TabletFirstNewsHolder holder = ((TabletFirstNewsHolder) viewHolder);
                    holder.bindBundle((ArticleShortBundle) article, position);
                }
            }
        } else if (type == TYPE_SEARCH) {
            if (viewHolder instanceof SearchNewsHolder) {
                if (article instanceof ArticleShort) {
                    SearchNewsHolder holder = ((SearchNewsHolder) viewHolder);
                    holder.onBind((ArticleShort) article, position);
                }
            }
        } else if (type == TYPE_MOST_VIEWED || type == TYPE_MOST_COMMENTED) {
            if (viewHolder instanceof MostCommentedViewedViewHolder) {
                if (article instanceof ArticleShort) {
                    MostCommentedViewedViewHolder holder = ((MostCommentedViewedViewHolder) viewHolder);
                    holder.bind((ArticleShort) article, position, type == TYPE_MOST_COMMENTED);
                }
            }
        } else if (type != 230 && type != 240) {
            if (type == TYPE_FIRST_NO_IMAGE) {
                if (viewHolder instanceof ArticleViewHolder2) {
                    if (article instanceof ArticleShort) {
                        ArticleViewHolder2 holder = ((ArticleViewHolder2) viewHolder);
                        holder.onBind((ArticleShort) article, position);
                    }
                }
            } else if (type == TYPE_GOOGLE_AD) {
                // This cast, and the space, block, horizontal, munchkin, mainecoon and promo casts
                // below, rely on getItemViewType and onCreateViewHolder agreeing on the type. A
                // mismatch throws ClassCastException.
                GoogleAdHolder holder = ((GoogleAdHolder) viewHolder);
                holder.onBind((TemplateGoogleAdsWrapper) article);
            } else if (type == TYPE_MEDIA) {
                if (viewHolder instanceof ArticleMediaViewHolder) {
                    if (article instanceof ArticleShort) {
                        ArticleMediaViewHolder holder = ((ArticleMediaViewHolder) viewHolder);
                        holder.onBind((ArticleShort) article, position);
                    }
                }
            } else if (type == TYPE_FIRST_WITH_IMAGE) {
                if (viewHolder instanceof ArticleViewHolder) {
                    if (article instanceof ArticleShort) {
                        ArticleViewHolder holder = ((ArticleViewHolder) viewHolder);
                        holder.onBind((ArticleShort) article, position);
                    }
                }
            } else if (type == TYPE_SPACE) {
                EmptyBodyHolder holder = (EmptyBodyHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((SpaceItem) article);
            } else if (type == TYPE_BLOCK_TITLE) {
                NewsBlockTitleViewHolder holder = (NewsBlockTitleViewHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((NewsBlockTitleItem) article);
            } else if (type == TYPE_HORIZONTAL) {
                NewsHorizontalHolder holder = (NewsHorizontalHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((NewsHorizontalBlockItem) article);
            } else if (type == TYPE_MUNCHKIN) {
                NewsMunchkinHolder holder = (NewsMunchkinHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((NewsMunchkinBlockItem) article);
            } else if (type == TYPE_MAINECOON) {
                NewsMainecoonHolder holder = (NewsMainecoonHolder) viewHolder;
                holder.setTheme(theme);
                holder.onBind((NewsMainecoonBlockItem) article);
            } else if (type == TYPE_FOOTER) {
                if (viewHolder instanceof NewsFooterHolder) {
                    if (article instanceof NextPageItem) {
                        // Binding the footer is the trigger for loading the next page. Setting
                        // preDownloadStarted right after the call stops later binds of the same
                        // footer from starting another load.
                        if (!preDownloadStarted && nextPageItem != null) {
                            startPreDownload(position);
                            preDownloadStarted = true;
                        }
                        NewsFooterHolder holder = ((NewsFooterHolder) viewHolder);
                        holder.onBind((NextPageItem) article, position);
                    }
                }
            } else if (type == TYPE_PROMO) {
                PromoBannerViewHolder holder = (PromoBannerViewHolder) viewHolder;
                holder.setTheme(theme);
                holder.bind((PromoArticle) article);
            }
        } else {
            if (viewHolder instanceof NativeAdViewHolder2) {
                if (article instanceof NativeAdsWrapper) {
                    NativeAdViewHolder2 holder = ((NativeAdViewHolder2) viewHolder);
                    holder.setTheme(theme);
                    holder.onBind((NativeAdsWrapper) article, position);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        BaseViewHolder holder;
        // Native ad rows are built in code. The last constructor argument is true only for type
        // 240.
        if (type == 230 || type == 240) {
            NativeAdCellView nativeCell = new NativeAdCellView(parent.getContext(), false,
                    type == 240);
            holder = new NativeAdViewHolder2(nativeCell);
        } else if (type == TYPE_EXTERNAL_NEWS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_adapter,
                    parent, false);
            holder = new NewsItemViewHolder(view, screenType);
        } else if (type == TYPE_TABLET_NEWS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tablet_news_adapter,
                    parent, false);
            holder = new TabletNewsViewHolder(view, screenType);
        } else if (type == TYPE_FIRST_NO_IMAGE) {
            int layout = isTablet ? R.layout.item_news_first_without_image_adapter :
                    R.layout.item_tablet_news_first_without_image_adapter;
            View view = LayoutInflater.from(parent.getContext()).inflate(layout,
                    parent, false);
            holder = new ArticleViewHolder2(view, screenType);
        } else if (type == TYPE_TABLET_FIRST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tablet_main_first_news_adapter, parent, false);
            holder = new TabletFirstNewsHolder(view, screenType);
        } else if (type == TYPE_URGENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_urgent_adapter,
                    parent, false);
            holder = new UrgentNewsHolder(view, screenType);
        } else if (type == TYPE_FIRST_WITH_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_first_with_image_adapter,
                    parent, false);
            holder = new ArticleViewHolder(view, screenType);
        } else if (type == TYPE_MOST_COMMENTED || type == TYPE_MOST_VIEWED) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_commented_viewed,
                    parent, false);
            holder = new MostCommentedViewedViewHolder(view, screenType);
        } else if (type == TYPE_MEDIA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_news_adapter,
                    parent, false);
            holder = new ArticleMediaViewHolder(view, screenType);
        } else if (type == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_footer_adapter,
                    parent, false);
            holder = new NewsFooterHolder(view);
        } else if (type == TYPE_SEARCH) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_search_adapter,
                    parent, false);
            holder = new SearchNewsHolder(view, screenType);
        } else if (type == TYPE_SPACE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_body_space, parent,
                    false);
            holder = new EmptyBodyHolder(view);
        } else if (type == TYPE_BLOCK_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_body_block_title,
                    parent, false);
            holder = new NewsBlockTitleViewHolder(view);
        } else if (type == TYPE_HORIZONTAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_horizontal,
                    parent, false);
            holder = new NewsHorizontalHolder(view);
        } else if (type == TYPE_MUNCHKIN) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_munchkin_sputnik,
                    parent, false);
            holder = new NewsMunchkinHolder(view);
        } else if (type == TYPE_MAINECOON) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_mainecoon_sputnik,
                    parent, false);
            holder = new NewsMainecoonHolder(view);
        } else if (type == TYPE_PHOTO_FLAT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tablet_photo_flat_news_adapter,
                    parent, false);
            holder = new TabletPhotoFlatNewsViewHolder(view, screenType);
        } else if (type == TYPE_PROMO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_body_promo,
                    parent, false);
            holder = new PromoBannerViewHolder(view, this::onPromoClick);
        } else {
            View view = new View(parent.getContext());
            holder = new EmptyBodyHolder(view);
        }
        // Holders are kept so setTheme can reach rows already on screen. The list grows with every
        // distinct holder and is emptied only by clearData.
        if (!holders.contains(holder)) {
            holders.add(holder);
        }

        // Every new holder starts with the current theme and parent source, so holders created
        // after a setTheme call are also up to date.
        holder.setTheme(theme);
        holder.setArticleParentSource(articleParentSource);
        return holder;
    }

    public void setData(ArrayList<IArticle> data, boolean updateAds) {
        // The list is rebuilt from data first. Ads and the promo item are inserted afterwards, so
        // earlier insertions do not survive unless syncAds restores them.
        articles.clear();
        articles.addAll(data);
        feedEndSent = false;
        // Only the newest article of the list is compared with the previous one
        boolean hasArticle = false;
        boolean found = false;
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i) instanceof ArticleShort && !(data.get(i) instanceof NextPageItem)) {
                hasArticle = true;
                if (lastArticleId != null
                        && lastArticleId.equalsIgnoreCase(((ArticleShort) data.get(i)).getId())) {
                    found = true;
                } else {
                    lastArticleId = ((ArticleShort) data.get(i)).getId();
                }
                break;
            }
        }

        // With a trailing footer, loading is blocked when the list has no articles, when its last
        // article is unchanged, or when the footer id is unchanged; any of these means this page
        // was already asked for. Example: page one ends with article X and footer F1, and the next
        // list ends with Y and F2. lastArticleId becomes Y, both checks fail, and the next footer
        // bind starts a load.
        if (!data.isEmpty() && data.get(data.size() - 1) instanceof NextPageItem) {
            if (!hasArticle || found) {
                preDownloadStarted = true;
            } else if (nextPageItem != null && nextPageItem.getId().equalsIgnoreCase(((NextPageItem) data.get(data.size() - 1)).getId())) {
                preDownloadStarted = true;
            } else {
                preDownloadStarted = false;
            }

            nextPageItem = (NextPageItem) data.get(data.size() - 1);
        } else {
            nextPageItem = null;
            preDownloadStarted = false;
        }

        // No ads when they are disabled, or on a phone showing the "infografika" or "caricature"
        // feed.
        if (!AdsAvailability.isAdsDisabled()) {
            if (!(!DisplayUtils.isTablet()
                    && ("infografika".equalsIgnoreCase(feedId)
                    || "caricature".equalsIgnoreCase(feedId)))) {
                // Without updateAds all remembered ads are dropped and placed anew. With it,
                // earlier ads are first restored at their stored positions and then gaps are
                // filled.
                if (!updateAds) {
                    removeAds();
                    insertAdsAtIntervals();
                } else {
                    syncAds();
                    insertAdsAtIntervals();
                }
            }
        }

        // The promo item is added after ads, so its position already takes the inserted ads into
        // account. This happens only when the feed belongs to the section with id "main".
        if (feedId != null) {
            FeedSectionHolder feedAndSection = HandshakeManager.findFeedWithSection(feedId);
            if (feedAndSection != null) {
                Section section = feedAndSection.section;
                if (section != null && "main".equalsIgnoreCase(section.getId())) {
                    insertFeedBlock();
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Must be set before setData, because setData and getItemViewType read it.
     */
    public void setFeedId(@Nullable String feedId) {
        this.feedId = feedId;
    }

    /**
     * Only changes type selection and does not refresh the list, so call it before setData.
     */
    public void setSearch(boolean search) {
        this.search = search;
    }

    /**
     * Does nothing without a promo feed. The promo goes at the first index from 1 onward whose row
     * is not urgent. Example: rows [urgent, urgent, article] put it at 2. When every row from
     * index 1 is urgent, it goes at 1. An empty list gets it at 0.
     */
    public void insertFeedBlock() {
        Feed feed = PromoBannerViewHolder.getPromoFeed();
        if (feed == null) {
            return;
        } else {
            feedPosition = Math.min(1, articles.size());
            for (int i = 0; i < articles.size(); i++) {
                if (feedPosition <= i && getItemViewType(i) != ArticleAdapter2.TYPE_URGENT) {
                    feedPosition = i;
                    break;
                }
            }
            articles.add(feedPosition, new PromoArticle(feed.getId(), feed.getUrl()));

        }
    }

    /**
     * Clears only bookkeeping. setData calls it right after replacing the list, so no inserted ad
     * rows are left to remove.
     */
    public void removeAds() {
        adPositions.clear();
        Iterator<Map.Entry<Integer, IArticle>> it = adsById.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, IArticle> pair = it.next();
            if (pair.getValue() instanceof NativeAdsWrapper) {
                NativeAdsWrapper ad = (NativeAdsWrapper) pair.getValue();
                it.remove();
            }
        }
        adsById.clear();
        lastAdIndex = 0;
    }

    /**
     * Updates holders that already exist and refreshes the list, so rows bound later also use the
     * new theme.
     */
    public void setTheme(int theme) {
        this.theme = theme;
        if (holders != null) {
            for (BaseViewHolder holder : holders) {
                holder.setTheme(this.theme);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same as setData(data, false): ads from the previous list are forgotten and placed anew.
     */
    public void setData(ArrayList<IArticle> data) {
        setData(data, false);
    }
}
