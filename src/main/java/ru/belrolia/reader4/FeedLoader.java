/*
 * Resolves feeds through HandshakeManager and turns feed, page, search, tag and widget requests
 * into tasks run on one shared worker pool, which is created on first use. A single instance is
 * reached through the nested holder class. The static currentFeedId, read and written only under
 * lock, records the feed the user opened last. openFeed, openSearch and loadNextPage set or check
 * it so that work for a feed the user has since left is not queued. loadArticles works apart from
 * the pool: it builds a bundle straight from the cached blocks.
 */
package ru.belrolia.reader4;

import com.HandshakeManager;

import android.text.TextUtils;

import com.ArticleWidgetLoader;
import com.ArticleWidgetUpdater;
import androidx.annotation.WorkerThread;
import com.ErrorLogger;
import com.FeedBlockLoader;
import com.FeedUpdateThread;
import com.FeedPageTask;
import com.ArticleLoaderThread;
import com.FeedSectionHolder;
import com.NonNull3;
import com.Nullable2;
import com.ApiMethod;
import com.TagFeedThread;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import ru.belrolia.reader4.analytics.AnalyticsEvent;
import ru.belrolia.reader4.analytics.AnalyticsTracker;
import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.riadata.core.model.IArticle;
import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.event.CallbackEvent;
import ru.belrolia.reader4.event.TagCallbackEvent;
import ru.belrolia.reader4.util.WorkerExecutors;
import ru.belrolia.reader5.data.tag.ProcessLists;

public class FeedLoader {

    /**
     * Used by every enqueue method; ensureExecutor creates it on first use and replaces it once it
     * is shut down or terminated, so each method calls ensureExecutor before execute.
     */
    private Executor executor;
    private final static Object lock = new Object();
    /**
     * Static and guarded by lock because openFeed, openSearch and loadNextPage may run on
     * different background threads, and each one compares the feed it is working on against this
     * value before queuing work.
     */
    private static String currentFeedId;

    /**
     * The instance is built when InstanceHolder is first initialised, on the first getInstance
     * call, and JVM class initialisation makes that happen once.
     */
    public static class InstanceHolder {
        private static final FeedLoader instance = new FeedLoader();

        private InstanceHolder() {
        }

        public static FeedLoader getInstance() {
            return instance;
        }
    }

    public static FeedLoader getInstance() {
        return InstanceHolder.getInstance();
    }

    private synchronized void ensureExecutor() {
        if (executor == null || ((ExecutorService) executor).isShutdown()
                || ((ExecutorService) executor).isTerminated()) {
            executor = createExecutor();
        }
    }

    private Executor createExecutor() {
        // The pool size comes from ReaderApp.maxPoolSize; the 1 and the thread-name prefix are
        // passed through to WorkerExecutors unchanged.
        return WorkerExecutors.INSTANCE.newThreadPool(
                ReaderApp.maxPoolSize,
                1,
                "article-helper-pool-"
        );
    }

    @NonNull3
    @ApiMethod
    public ArticleBundle loadArticles(@NonNull3 String feedId) {
        // The bundle is returned even when no feed resolves, so callers never get null, only an
        // empty list.
        ArticleBundle articleBundle = new ArticleBundle(feedId);

        Feed feed;
        // Three routes: "search" in any case builds a search feed; ids starting with "tag" use the
        // single tag feed only if its id matches; anything else is looked up by id.
        if ("search".equalsIgnoreCase(feedId)) {
            feed = HandshakeManager.buildSearchFeed(feedId);
        } else if (feedId.startsWith("tag")) {
            feed = HandshakeManager.getTagFeed();
            if (feed != null) {
                if (!feedId.equalsIgnoreCase(feed.getId())) {
                    // wrong feed
                    feed = null;
                }
            }
        } else {
            feed = HandshakeManager.getFeedById(feedId);
        }
        if (feed == null) {
            return articleBundle;
        }

        // Only blocks whose content type is "articles" contribute; their cached articles are
        // appended in block order, and null or empty cached bundles are skipped.
        for (Block block : feed.getBlocks()) {
            if ("articles".equalsIgnoreCase(block.getContentType())) {
                ArticleBundle bundle = ApiEngineHelper.getInstance().getArticlesFromCachedBlock(ReaderApp.getInstance(), block.getComplexId());
                if (bundle != null && bundle.getList() != null && !bundle.getList().isEmpty()) {
                    articleBundle.getList().addAll(bundle.getList());
                }
            }
        }

        ArrayList<IArticle> articles = articleBundle.getList();
        (new Thread(new ProcessLists(articles))).start();

        return articleBundle;

    }

    public boolean isCurrentFeed(@NonNull3 String feedId) {
        // Case-insensitive; returns false before any feed has been opened, because
        // equalsIgnoreCase(null) is false.
        synchronized (lock) {
            return feedId.equalsIgnoreCase(currentFeedId);
        }
    }

    @ApiMethod
    public void enqueueLoad(@NonNull3 String type, @NonNull3 String issuer, @NonNull3 String category, @NonNull3 String etag, @NonNull3 String timestamp) {
        ensureExecutor();
        executor.execute(new ArticleWidgetLoader(type, issuer, category, etag, timestamp));
    }

    public void loadFeed(@NonNull3 String feedId, @NonNull3 String session, @NonNull3 String position, boolean order, @Nullable2 CallbackEvent listener) {
        ensureExecutor();
        executor.execute(new ArticleLoaderThread(feedId, session, position, order, listener));
    }

    public void loadFeedWithCallback(@NonNull3 String url, @NonNull3 CallbackEvent callback) {
        ensureExecutor();
        // Passes empty feed id and session, the url in the position slot, and order false.
        executor.execute(new ArticleLoaderThread("", "", url, false, callback));
    }

    @WorkerThread
    public void openFeed(@NonNull3 String feedIdOrType, int loadMode) {
        // The selection is recorded before the slow lookups, so a later openFeed or openSearch on
        // another thread can overwrite it and this call will notice at the re-check below.
        synchronized (FeedLoader.lock) {
            currentFeedId = feedIdOrType;
        }
        WorkerExecutors.INSTANCE.assertNotMainThread();
        ensureExecutor();
        // If the id is unknown, the handshake is reloaded from cache and the lookup tried once
        // more; a still-missing feed ends the call with nothing queued.
        Feed feed = HandshakeManager.getFeedById(feedIdOrType);
        if (feed == null) {
            // it's time to do handshake and define feeds
            HandshakeManager.loadHandshakeFromCache();
            feed = HandshakeManager.getFeedById(feedIdOrType);
        }
        if (feed == null) {
            return;
        }
        // Mode 3 skips both the cached-block step and the analytics event.
        if (loadMode != 3) {
            // mode 2: try cached blocks first, fall back to a full load when none are there

            if (2 == loadMode) {
                // Runs synchronously on this thread with posting off, so cached articles are
                // posted only if some exist; with zero articles loadMode becomes 1 and a
                // FeedUpdateThread is queued below.
                FeedBlockLoader loader = new FeedBlockLoader(feed);
                loader.setShouldPost(false);
                loader.run();
                if (loader.getTotalArticles() == 0) {
                    // nothing cached, load the feed fully
                    loadMode = 1;
                } else {
                    loader.post();
                }
            }

            // track event
            try {
                // A ScreenView event is logged only when both the feed title and the section title
                // are non-empty, each lowercased; any exception is logged and swallowed so
                // tracking never stops the open.
                FeedSectionHolder holder = HandshakeManager.findFeedWithSection(feed.getId());
                AnalyticsEvent.Builder builder = null;
                if (holder != null && holder.section != null) {
                    if (holder.feed != null && !TextUtils.isEmpty(holder.feed.getTitle())
                            && !TextUtils.isEmpty(holder.section.getTitle())) {
                        builder = new AnalyticsEvent.Builder();
                        builder.setFeed(holder.feed.getTitle().toLowerCase());
                        builder.setEntryPoint(holder.section.getTitle().toLowerCase());
                    }
                }
                if (builder != null) {
                    builder.setScreen("Feed");
                    AnalyticsTracker.getInstance().logEvent(ReaderApp.getInstance(), "ScreenView", builder.build());
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        // check this is user selected earlier
        boolean isCurrentFeed;
        // Re-checked after the slow steps: if another call changed currentFeedId meanwhile, this
        // one queues nothing.
        synchronized (FeedLoader.lock) {
            isCurrentFeed = feedIdOrType.equalsIgnoreCase(currentFeedId);
        }
        if (!isCurrentFeed) {
            // user selected another feed, no need to refresh this
            return;
        }

        // Reaching here with mode 2 means cached articles were posted; every other mode queues a
        // FeedUpdateThread with the possibly changed mode.
        if (2 == loadMode) {
            // cached data was posted already
        } else {
            executor.execute(new FeedUpdateThread(feed, loadMode));
        }
    }

    public void loadNextPage(@NonNull3 String blockId, @Nullable2 String searchString) {
        // An empty blockId returns before the main-thread assertion runs.
        if (TextUtils.isEmpty(blockId)) {
            return;
        }
        WorkerExecutors.INSTANCE.assertNotMainThread();
        ensureExecutor();
        Feed feed;

        // For tag blocks the tag feed also becomes the current feed, so the check below passes for
        // them.
        if (blockId.startsWith("tag")) {
            feed = HandshakeManager.getTagFeed();
            if (feed != null) {
                synchronized (FeedLoader.lock) {
                    currentFeedId = feed.getId();
                }
            }
        } else {
            // The concatenated literal is compared case-insensitively; a match builds a search
            // feed from searchString, which may be null, otherwise the feed owning the block is
            // found.
            if (("search" + "search" + "search").equalsIgnoreCase(blockId)) {
                feed = HandshakeManager.buildSearchFeed(searchString);
            } else {
                feed = HandshakeManager.getFeedByBlockId(blockId);
            }
        }
        if (feed == null) {
            // do nothing
            return;
        }
        // check this is user selected earlier
        boolean isCurrentFeed;
        synchronized (FeedLoader.lock) {
            // A next page is queued only for the feed that is currently selected.
            isCurrentFeed = feed.getId().equalsIgnoreCase(currentFeedId);
        }
        if (!isCurrentFeed) {
            // user selected another feed, no need to refresh this
            StringBuilder sb = new StringBuilder();
            sb.append("user selected another feed, loading next page for block:").append(blockId)
                    .append(", feed: ").append(feed.getId()).append(" discontinued ");
            return;
        }
        executor.execute(new FeedPageTask(feed, blockId));
    }

    @WorkerThread
    public void openSearch(@NonNull3 String searchType) {
        synchronized (FeedLoader.lock) {
            // The current id is always "search" whatever searchType is, so the check below
            // compares against "search", not the built feed's id.
            currentFeedId = "search";
        }
        WorkerExecutors.INSTANCE.assertNotMainThread();
        ensureExecutor();
        Feed feed = HandshakeManager.buildSearchFeed(searchType);
        if (feed == null) {
            return;
        }

        // check this is user selected earlier
        boolean isCurrentFeed;
        synchronized (FeedLoader.lock) {
            isCurrentFeed = "search".equalsIgnoreCase(currentFeedId);
        }
        if (!isCurrentFeed) {
            // user selected another feed, no need to refresh this
            StringBuilder sb = new StringBuilder();
            sb.append("user selected another feed, loading feed: ").append(feed.getId()).append(" discontinued ");
            return;
        }

        executor.execute(new FeedUpdateThread(feed, 1));
    }

    @ApiMethod
    public void requestSearch(@NonNull3 String channelHref,
                              String rowHref, @NonNull3 String etag,
                              @NonNull3 String timestamp) {
        ensureExecutor();
        // No current-feed check here or in the other widget and tag methods; the task is queued as
        // given.
        executor.execute(new ArticleWidgetUpdater(channelHref, rowHref, etag, timestamp));
    }

    public void loadTags(@NonNull3 TagCallbackEvent callback) {
        ensureExecutor();
        executor.execute(new TagFeedThread(callback));
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private FeedLoader() {
    }
}
