/*
 * Routes feed and article loading requests onto one shared worker pool. A static currentFeedId,
 * guarded by lock, records the feed the user asked for last. loadFeed, loadSearch and
 * loadSearchFeed set or compare it and queue background work only while the requested feed is
 * still current, so a request that has been superseded starts no update. ensureExecutor builds the
 * pool on first use and rebuilds it after shutdown, and each request method calls it before
 * execute. loadArticles instead builds a bundle right away from the cached article blocks of a
 * feed found through HandshakeManager.
 */
package com;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.event.CallbackEvent;
import ru.belrolia.reader4.event.TagCallbackEvent;
import ru.belrolia.reader5.data.tag.ProcessLists;
import ru.belrolia.riadata.core.model.IArticle;
import ru.belrolia.reader4.util.WorkerExecutors;

public class ArticleHelper {

    /**
     * Id of the feed requested last, compared ignoring case. Every read and write in this class
     * happens under lock, and it stays null until a load method sets it.
     */
    public static String currentFeedId;
    /**
     * Static, so one monitor guards currentFeedId for every caller.
     */
    public static final Object lock = new Object();
    /**
     * Null until ensureExecutor first runs. ensureExecutor casts it to ExecutorService, so any
     * value assigned here must be one.
     */
    public Executor executor;

    /**
     * Holder idiom: INSTANCE is built when InstanceHolder is first initialized, which is the first
     * getInstance call, and class initialization makes that happen once.
     */
    public abstract static class InstanceHolder {
        public static final ArticleHelper INSTANCE = new ArticleHelper();

        public static ArticleHelper getInstance() {
            return INSTANCE;
        }
    }

    public static ArticleHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    private ArticleHelper() {
    }

    public final Executor createExecutor() {
        return WorkerExecutors.INSTANCE.newThreadPool(ReaderApp.maxPoolSize, 1, "article-helper-pool-");
    }

    /**
     * Builds a bundle for pFeedId from cached articles only. "search", in any case, builds a
     * search feed that uses the id itself as the query. Ids starting with "tag" use the single tag
     * feed, but only when its id matches. Any other id is looked up directly. An unresolved feed
     * returns the empty bundle.
     */
    public ArticleBundle loadArticles(String pFeedId) {
        ArticleBundle bundle = new ArticleBundle(pFeedId);

        Feed feed = null;
        if ("search".equalsIgnoreCase(pFeedId)) {
            feed = HandshakeManager.createSearchFeed(pFeedId);
        } else if (pFeedId.startsWith("tag")) {
            feed = HandshakeManager.getTagFeed();
            // Example: pFeedId "tag42" while the tag feed holds "tag7" gives null here, so the
            // method returns an empty bundle.
            if (feed != null && !pFeedId.equalsIgnoreCase(feed.getId())) {
                feed = null;
            }
        } else {
            feed = HandshakeManager.getFeedById(pFeedId);
        }

        if (feed == null) return bundle;

        for (Block block : feed.getBlocks()) {
            if (!"articles".equalsIgnoreCase(block.getContentType())) continue;

            // Blocks whose cache entry is null or empty are skipped, so the bundle keeps the
            // feed's block order with the empty blocks dropped.
            ArticleBundle loadedBundle = ApiEngineHelper.getInstance().getArticlesFromCache(ReaderApp.getInstance(), block.getComplexId());
            if (loadedBundle != null && loadedBundle.getList() != null && !loadedBundle.getList().isEmpty()) {
                bundle.getList().addAll(loadedBundle.getList());
            }
        }
        ArrayList<IArticle> tmp = bundle.getList();

        // ProcessLists receives the bundle's own list object and runs on a separate thread that is
        // started just before the bundle is returned.
        ProcessLists processLists = new ProcessLists(tmp);
        Thread thread = new Thread(processLists);
        thread.start();

        return bundle;
    }

    /**
     * Synchronized so that two threads arriving together don't each build a pool. The executor is
     * replaced when it is null, shut down or terminated.
     */
    public final synchronized void ensureExecutor() {
        if (executor == null || ((ExecutorService) executor).isShutdown() || ((ExecutorService) executor).isTerminated()) {
            executor = createExecutor();
        }
    }

    public boolean isCurrentFeed(String pFeedId) {
        boolean result;
        synchronized (lock) {
            // equalsIgnoreCase returns false while currentFeedId is null, so no feed counts as
            // current before a load method runs.
            result = pFeedId.equalsIgnoreCase(currentFeedId);
        }
        return result;
    }

    /**
     * Returns at once. The article is loaded later on the pool, and nothing is returned here.
     */
    public void requestArticle(String pArticleId, String pFeedId, String pSectionId, String pArticleUrl, String pMagicKey) {
        ensureExecutor();
        executor.execute(new ArticleLoadThread(pArticleId, pFeedId, pSectionId, pArticleUrl, pMagicKey));
    }

    public void requestPage(String pFeedId, String pSectionId, String pFromToSearch, boolean pReturn, CallbackEvent pCallbackEvent) {
        ensureExecutor();
        executor.execute(new ArticleLoaderThread(pFeedId, pSectionId, pFromToSearch, pReturn, pCallbackEvent));
    }

    /**
     * pFeedId is marked current first, so any load still in flight for another feed fails its
     * later isCurrent check. Must run off the main thread. Type 3 skips the cached post and the
     * analytics event. For example, type 2 with no cached articles becomes 1, then logs the screen
     * view and queues FeedUpdateThread(feed, 1).
     */
    public void loadFeed(String pFeedId, int pLoadType) {
        synchronized (lock) {
            currentFeedId = pFeedId;
        }

        WorkerExecutors.INSTANCE.assertNotMainThread();

        ensureExecutor();

        Feed feed = HandshakeManager.getFeedById(pFeedId);
        if (feed == null) {
            // When the feed is not yet known, the saved handshake is loaded and the lookup is
            // retried once. If it still fails, nothing is queued, but currentFeedId stays set.
            HandshakeManager.loadSavedHandshake();
            feed = HandshakeManager.getFeedById(pFeedId);
        }

        if (feed != null) {
            if (pLoadType != 3) {
                if (2 == pLoadType) {
                    FeedBlockLoader feedPostProcessor = new FeedBlockLoader(feed);
                    // run() then only gathers cached articles, and post() is called only when some
                    // were found.
                    feedPostProcessor.setShouldPost(false);
                    feedPostProcessor.run();
                    // With no cached articles, type 2 becomes type 1 and a background update
                    // is queued; otherwise the cached ones are posted, it stays 2 and nothing is queued.
                    if (feedPostProcessor.getTotalArticles() == 0) {
                        pLoadType = 1;
                    } else {
                        feedPostProcessor.post();
                    }
                }

                // View open event
                try {
                    FeedSectionHolder pair = HandshakeManager.findFeedLocation(feed.getId());
                    AnalyticsEvent.AnalyticsEventBuilder builder = null;
                    // The screen-view event is sent only when the feed's location is found and
                    // both titles are non-empty. Both titles are lowercased first.
                    if (pair != null && pair.section != null && pair.feed != null
                            && !TextUtils.isEmpty(pair.feed.getTitle()) && !TextUtils.isEmpty(pair.section.getTitle())) {
                        builder = new AnalyticsEvent.AnalyticsEventBuilder();
                        builder.setFeedName(pair.feed.getTitle().toLowerCase());
                        builder.setSectionName(pair.section.getTitle().toLowerCase());
                    }

                    if (builder != null) {
                        builder.setScreenType("Feed");
                        Analytics.getInstance().trackEvent(ReaderApp.getInstance(), "ScreenView", builder.build());
                    }
                } catch (Exception ex) {
                    // Analytics errors are logged and swallowed so they cannot stop the update
                    // below.
                    ErrorLogger.log(ex);
                }
            }

            boolean isCurrent = false;
            synchronized (lock) {
                // Checked again after the synchronous work above, because another load call may
                // have changed currentFeedId in the meantime.
                isCurrent = pFeedId.equalsIgnoreCase(currentFeedId);
            }
            if (isCurrent) {
                if (2 != pLoadType) {
                    executor.execute(new FeedUpdateThread(feed, pLoadType));
                }
            }
        }
    }

    /**
     * A null or empty id does nothing. Only the tag route sets currentFeedId here. For the
     * "searchsearchsearch" route (any case) and the complex-id route, the feed's id must already
     * equal currentFeedId from an earlier load, or no FeedPageTask is queued.
     */
    public void loadSearchFeed(String pFeedId, String pQuery) {
        if (!TextUtils.isEmpty(pFeedId)) {
            WorkerExecutors.INSTANCE.assertNotMainThread();

            ensureExecutor();

            Feed feed = null;
            if (pFeedId.startsWith("tag")) {
                feed = HandshakeManager.getTagFeed();

                if (feed != null) {
                    synchronized (lock) {
                        currentFeedId = feed.getId();
                    }
                }
            } else if ("searchsearchsearch".equalsIgnoreCase(pFeedId)) {
                feed = HandshakeManager.createSearchFeed(pQuery);
            } else {
                feed = HandshakeManager.getFeedByComplexId(pFeedId);
            }

            if (feed != null) {
                boolean isCurrent = false;
                synchronized (lock) {
                    isCurrent = feed.getId().equalsIgnoreCase(currentFeedId);
                }
                if (isCurrent) {
                    executor.execute(new FeedPageTask(feed, pFeedId));
                }
            }
        }
    }

    public void loadSearch(String pQuery) {
        // Set before the search feed is built, so a later loadFeed can still cancel the queueing
        // below.
        synchronized (lock) {
            currentFeedId = "search";
        }

        WorkerExecutors.INSTANCE.assertNotMainThread();

        ensureExecutor();

        Feed feed = HandshakeManager.createSearchFeed(pQuery);

        if (feed != null) {
            boolean isCurrent = false;
            synchronized (lock) {
                isCurrent = "search".equalsIgnoreCase(currentFeedId);
            }
            if (isCurrent) {
                // Search always queues the update with type 1.
                executor.execute(new FeedUpdateThread(feed, 1));
            }
        }
    }

    /**
     * Only queues ArticleSharingThread; nothing is checked against currentFeedId.
     */
    public void requestFeed(String pFeedId, String pSectionId, String pFromToSearch, String pMagicKey) {
        ensureExecutor();
        executor.execute(new ArticleSharingThread(pFeedId, pSectionId, pFromToSearch, pMagicKey));
    }

    public void requestTag(TagCallbackEvent pCallbackEvent) {
        ensureExecutor();
        executor.execute(new TagFeedThread(pCallbackEvent));
    }
}
