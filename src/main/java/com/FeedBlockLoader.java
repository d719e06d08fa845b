/*
 * Builds one ArticleBundle for a feed by loading the articles of each article block in turn,
 * decorating them and merging them into a single list. For each block it adds title and spacer
 * items and may fold its articles into one horizontal item. On phones, or when ads are forced, it
 * also inserts native ads and date headers; on tablets it regroups the merged list into cards with
 * ads inside and between them. Work stops as soon as another feed becomes current. The result is
 * posted at the end unless setShouldPost(false) was called, in which case post() can publish it
 * later; setNextPage takes effect only if called before run.
 */
package com;

import android.text.TextUtils;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Iterator;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.FeedLoader;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.banner.BannerAdManager;
import ru.belrolia.reader4.data.NativeAdsWrapper;
import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.riadata.core.model.IArticle;
import ru.belrolia.reader4.data.article.NewsBlockTitleItem;
import ru.belrolia.reader4.data.article.NewsHorizontalBlockItem;
import ru.belrolia.reader4.data.article.body.SpaceItem;
import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.util.DateFormatter;
import ru.belrolia.reader5.data.CardBlockItem;
import ru.belrolia.reader5.util.HolderCreator;
import ru.belrolia.reader5.util.NewsAdapterAdsCache;
import ru.belrolia.reader5.util.NewsHolderStorage;
import androidx.annotation.NonNull;

/**
 * All state lives in fields, so a second run on the same instance appends to the first run's
 * bundle and keeps adding to totalArticles.
 */
public class FeedBlockLoader implements Runnable{
    @NonNull
    private final Feed feed;
    /**
     * Starts true; when false, run still builds the bundle but leaves posting to post().
     */
    private boolean shouldPost;
    /**
     * Null until the first non-empty article block is merged; later blocks are appended to it.
     */
    private ArticleBundle bundle = null;
    private final SparseIntArray blockCounts = new SparseIntArray();
    /**
     * Counts articles as returned by the API, before any title, spacer, ad or date items are
     * added.
     */
    private int totalArticles = 0;
    private boolean nextPage;
    /**
     * Shared by all instances; when true, tablets take the phone path with inline ads and no card
     * grouping. Every new loader resets it to false, so setForceAds must be called after
     * construction.
     */
    private static volatile boolean forceAds = false;

    public FeedBlockLoader(@NonNull Feed feed) {
        this.feed = feed;
        this.shouldPost = true;
        forceAds = false;
    }

    public static void setForceAds(boolean forceAds) {
        FeedBlockLoader.forceAds = forceAds;
    }

    @Override
    public void run() {
        NativeAdsWrapper baneradBanner = BannerAdManager.getInstance().getAd("R-M-000000-0");

        // If no banner is available yet, the thread waits one second before loading blocks; an
        // interrupt during the wait is only printed and loading continues.
        if (baneradBanner != null) {
            BannerAdManager.getInstance().recycleAd("R-M-000000-0", baneradBanner);
        } else {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Counts blocks that produced articles, so the first such block gets no leading spacer.
        int counter = 0;
        boolean isSpaceNeeded = false;
        // Records whether the previous non-empty block had the cheetah display type; the block
        // after one gets no spacer.
        boolean isCheetahPrevious = false;

        for (Block block : feed.getBlocks()) {
            // Only blocks whose content type is articles, in any letter case, are loaded.
            if (!"articles".equalsIgnoreCase(block.getContentType())) {
                continue;
            }

            // Checked before each block load, against both loaders' current feed as FeedUpdateThread
            // does (ArticleHelper's search and tag loads set only its own). On a feed switch it
            // returns without posting, though bundle keeps whatever was merged so far.
            if (!ArticleHelper.getInstance().isCurrentFeed(feed.getId())
                    && !FeedLoader.getInstance().isCurrentFeed(feed.getId())) {
                new StringBuilder().append("user selected another feed, loading feed: ").append(feed.getId()).append(" discontinued ");
                return;
            }

            ArticleBundle articleBundle = ApiEngineHelper.getInstance().loadBlockArticles(block.getComplexId());

            // Failed or empty loads are skipped and count toward neither counter, totals nor
            // spacers.
            if (articleBundle == null || articleBundle.getList() == null || articleBundle.getList().isEmpty()) {
                continue;
            }

            totalArticles += articleBundle.getList().size();
            // A complexId starting with tag suppresses the block title.
            boolean isTagOrSearch = block.getComplexId() != null && block.getComplexId().startsWith("tag");

            if (!TextUtils.isEmpty(block.getTitle()) && !isTagOrSearch) {
                articleBundle.getList().add(0, new NewsBlockTitleItem(block.getTitle()));
            }

            // A spacer goes before every non-empty block except the first one and one that follows
            // a cheetah block. For blocks A, cheetah B, C, only B gets a spacer.
            if (counter > 0) {
                isSpaceNeeded = true;
            }

            if (isCheetahPrevious) {
                isSpaceNeeded = false;
            }

            boolean isCheetah = block.getStyle() != null && "cheetah".equalsIgnoreCase(block.getStyle().getDisplayType());
            isCheetahPrevious = isCheetah;

            if (isSpaceNeeded) {
                // Inserted at index 0 after the title, so the spacer ends up above the title.
                articleBundle.getList().add(0, new SpaceItem());
            }
            NewsHorizontalBlockItem newsHorizontalBlockItem = null;
            // Display types 2, 5, maine-coon, headline and top-stories gather all of the block's
            // short articles into one horizontal item.
            if (block.getStyle() != null &&
                    ("2".equalsIgnoreCase(block.getStyle().getDisplayType()) || "5".equalsIgnoreCase(block.getStyle().getDisplayType())) ||
                    (block.getStyle() != null &&
                            ("maine-coon".equalsIgnoreCase(block.getStyle().getDisplayType()) ||
                                    "headline".equalsIgnoreCase(block.getStyle().getDisplayType()) ||
                                    "top-stories".equalsIgnoreCase(block.getStyle().getDisplayType())
                            )
                    )
                    ) {
                newsHorizontalBlockItem = new NewsHorizontalBlockItem(block);
            }
            // Start of day of the last dated article; whenever an article's day differs from it,
            // that article is flagged to show its date.
            long previousTime = 0;
            block.getComplexId().contains("break");
            // Creation time of the last placeholder ad made for this block, kept so the next one
            // gets a distinct time.
            long previousAdCreatedTime = 0;
            Iterator<IArticle> iterator = articleBundle.getList().iterator();
            while (iterator.hasNext()) {
                IArticle iArticle = iterator.next();

                if (iArticle instanceof ArticleShort) {
                    ArticleShort shortArticle = (ArticleShort) iArticle;
                    // publishedAt is in seconds and is scaled to milliseconds before taking the
                    // start of day; for example, 86400 becomes 86,400,000.
                    long newTime = DateFormatter.getInstance().startOfDay(shortArticle.getPublishedAt() * 1000L);
                    if (previousTime != newTime) {
                        shortArticle.setShowDate(true);
                        previousTime = newTime;
                    }

                    shortArticle.updateTotalReactionNumber();

                    final String blockContent = shortArticle.getExtra();

                    // Extra data is parsed only when present. Blocks without a style, and headline
                    // blocks, skip reading and decorating it but still get the JSON metadata
                    // applied.
                    if (TextUtils.isEmpty(blockContent) == false) {

                        if (block.getStyle() != null && !"headline".equalsIgnoreCase(block.getStyle().getDisplayType())) {
                            ExtraParser.INSTANCE.parse(blockContent, shortArticle);
                            ExtraBinder.INSTANCE.bind(blockContent, shortArticle);
                        }

                        ArticleMetadataParser.INSTANCE.applyJsonMetadata(blockContent, shortArticle);
                    }

                    shortArticle.setBlock(block);
                    // Articles moved into the horizontal item are removed through the iterator and
                    // lose their date flag, so the block list keeps only its non-article items.
                    if (newsHorizontalBlockItem != null) {
                        newsHorizontalBlockItem.getList().add(iArticle);
                        shortArticle.setShowDate(false);
                        iterator.remove();
                    }
                }
            }

            if (newsHorizontalBlockItem != null) {
                // The horizontal item is appended last, after any title and spacer left in the
                // list.
                articleBundle.getList().add(newsHorizontalBlockItem);
            }

            counter++;

            // On phones (or when ads are forced) a native ad goes before every eleventh article and date headers are inserted
            if (!DisplayUtils.isTablet() || forceAds) {
                // Builds a new list and swaps it in, because ad and date items are inserted while
                // iterating.
                Iterator<IArticle> iteratorAds = articleBundle.getList().iterator();
                ArrayList newIArticleList = new ArrayList<>();

                int idx = 0;

                while (iteratorAds.hasNext()) {
                    IArticle iArticle = iteratorAds.next();
                    if (iArticle instanceof ArticleShort) {
                        idx++;
                        // idx counts short articles only and is reset at eleven, so ads land just
                        // before a block's 11th, 22nd and 33rd article.
                        if (idx == 11) {
                            // The cache key is the current output size plus five. When neither the
                            // cache nor the manager has an ad, a wrapper with null content is
                            // created instead.
                            NativeAdsWrapper adsData = NewsAdapterAdsCache.INSTANCE.getAdsData(5 + newIArticleList.size());
                            if (adsData == null) {
                                adsData = BannerAdManager.getInstance().getAd("R-M-000000-0");
                                if (adsData == null) {
                                    long createdAt = System.currentTimeMillis();
                                    // Two placeholders made in the same millisecond get times one
                                    // apart, such as 1000 and then 1001.
                                    if (createdAt <= previousAdCreatedTime) {
                                        createdAt = previousAdCreatedTime + 1;
                                    }
                                    previousAdCreatedTime = createdAt;
                                    adsData = new NativeAdsWrapper("R-M-000000-0", null, null, createdAt);
                                }
                            }

                            newIArticleList.add(adsData);
                            idx = 0;
                        }
                        ArticleShort articleShort = (ArticleShort) iArticle;
                        // The date header goes after any ad and right before its article; the flag
                        // is cleared once the header item stands for it.
                        if (articleShort.isShowDate()) {
                            String newDate = DateFormatter.getInstance().formatDate(articleShort.getPublishedAt());
                            newIArticleList.add(new NewsBlockTitleItem(newDate));
                            articleShort.setShowDate(false);
                        }
                        articleShort.setFirstInBlock(false);
                    }

                    newIArticleList.add(iArticle);

                }
                articleBundle.getList().clear();
                articleBundle.getList().addAll(newIArticleList);
            }

            // The first non-empty bundle becomes the result, so its other properties are kept;
            // later blocks only contribute list items.
            if (bundle == null) {
                bundle = articleBundle;
            } else {
                bundle.getList().addAll(articleBundle.getList());
            }

            // This pass runs over the whole merged list after every block. Cards built earlier are
            // not ArticleShort, so later passes carry them over unchanged.
            ArrayList<IArticle> newBundleList = new ArrayList<>();

            // Search and tag feeds are never grouped into cards.
            boolean isSearchOrIsTag = "search".equalsIgnoreCase(feed.getId()) || feed.getId().startsWith("tag");
            int counterNews = 0;
            // Because counterNews is incremented before the check and newsLimit alternates between
            // 6 and 7, an ad is placed after the 7th article of a run, then after the next 8th,
            // then the next 7th, and so on.
            int newsLimit = 6;
            boolean isCheetahLimit = true;
            ArrayList<IArticle> newsList = null;

            // Reset before every pass; its value is the cache key for small in-card ads.
            CardBlockItem.counter = 0;

            // On tablets articles are grouped into cards, alternating small ads inside cards and big ads between them
            for (IArticle iArticle : bundle.getList()) {
                if (iArticle instanceof ArticleShort && !isSearchOrIsTag && DisplayUtils.isTablet() && !forceAds) {
                    ArticleShort article = (ArticleShort) iArticle;
                    if (article.isShowDate() && newsList != null && !newsList.isEmpty()) { // a new date starts a new card
                        newBundleList.add(new CardBlockItem(newsList));
                        newsList = null;
                    }
                    if (newsList == null) {
                        newsList = new ArrayList<>();
                    }
                    // The first article of each card is flagged as first in its block.
                    if (newsList.isEmpty()) {
                        article.setFirstInBlock(true);
                    }

                    HolderCreator holderCreator = HolderCreator.INSTANCE;
                    int currentObjectType = holderCreator.getType(iArticle);
                    NewsHolderStorage holderStorage = NewsHolderStorage.INSTANCE;
                    // Creates a view holder for the article's type in advance whenever the storage
                    // reports it needs more.
                    if (holderStorage.isNeedMore(currentObjectType)) {
                        holderStorage.addHolder(currentObjectType, holderCreator.getHolder(ReaderApp.getInstance(), currentObjectType));
                    }
                    newsList.add(iArticle);

                    if (++counterNews > newsLimit) {
                        if (newsLimit == 6) {
                            newsLimit = 7;
                        } else {
                            newsLimit = 6;
                        }

                        // The small ad goes inside the current card. A cache miss is filled so
                        // that later passes with the same key reuse the same ad.
                        if (isCheetahLimit) {
                            NewsAdapterAdsCache adsCache = NewsAdapterAdsCache.INSTANCE;
                            NativeAdsWrapper bannerAd = adsCache.getAdsData(CardBlockItem.counter);
                            if (bannerAd == null) {
                                bannerAd = BannerAdManager.getInstance().getAd("R-M-000000-0");
                                if (bannerAd == null) {
                                    bannerAd = new NativeAdsWrapper("R-M-000000-0", null, null, System.currentTimeMillis());
                                }
                                adsCache.addAdsData(CardBlockItem.counter, bannerAd);
                            }
                            newsList.add(bannerAd);
                            int adType = holderCreator.getType(bannerAd);
                            holderStorage.addHolder(adType, holderCreator.getHolder(ReaderApp.getInstance(), adType));
                        } else {
                            // The big ad goes between cards: the current card is closed first, and
                            // the big ad cache is keyed by the number of items already output.
                            if (!newsList.isEmpty()) {
                                newBundleList.add(new CardBlockItem(newsList));
                                newsList = new ArrayList<>();
                            }

                            NativeAdsWrapper adsData = NewsAdapterAdsCache.INSTANCE.getBigAdsData(newBundleList.size());
                            if (adsData != null) {
                                newBundleList.add(adsData);
                            } else {
                                NativeAdsWrapper bannerAd = BannerAdManager.getInstance().getAd("adf-000000/0000000");
                                if (bannerAd == null) {
                                    bannerAd = new NativeAdsWrapper("adf-000000/0000000", null, null, System.currentTimeMillis());
                                }
                                newBundleList.add(bannerAd);
                            }
                        }
                        isCheetahLimit = !isCheetahLimit;
                        counterNews = 0;
                    }
                }

                // Items not absorbed into a card are copied through in order: non-articles, search
                // or tag feeds, phones and forced ads.
                if (isSearchOrIsTag || !(iArticle instanceof ArticleShort) || !DisplayUtils.isTablet() || forceAds) {
                    newBundleList.add(iArticle);
                }

            }
            // Closes the last open card so trailing articles are not lost.
            if (newsList != null && !newsList.isEmpty()) {
                newBundleList.add(new CardBlockItem(newsList));
            }
            bundle.setList(newBundleList);
        }

        // With no non-empty block, an empty bundle for the feed is still created, so a posting run
        // always posts something.
        if (bundle == null) {
            bundle = new ArticleBundle(feed.getId());
        }
        bundle.setNextPage(nextPage);

        if (shouldPost) {
            bundle.post();
        }
    }

    /**
     * Republishes the last built bundle and does nothing if run has not merged any block yet.
     */
    public void post() {
        if (bundle != null) {
            bundle.post();
        }
    }

    /**
     * Returns this so it can be chained before the loader runs.
     */
    public FeedBlockLoader setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
        return this;
    }

    public void setShouldPost(boolean shouldPost) {
        this.shouldPost = shouldPost;
    }

    /**
     * Meaningful after run; sums raw loaded articles across all blocks.
     */
    public int getTotalArticles() {
        return totalArticles;
    }

}
