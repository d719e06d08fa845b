/*
 * Refreshes a feed's cached article blocks over the network on its own thread, then hands the feed
 * to FeedBlockLoader. run reads two URL prefixes from HandshakeManager and, only if both are
 * non-empty, walks the feed's blocks in order. For each "articles" block it builds a request URL,
 * fetches it, and stores the response through updateCachedBlock with this thread's updateMode. It
 * then fetches each not yet seen external article listed for that block. The seenHashes field
 * spans all blocks of one run, so an external id is requested at most once per instance.
 */
package com;

import android.text.TextUtils;
import android.util.SparseIntArray;

import java.net.MalformedURLException;
import java.net.URL;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.util.network.NetworkHelper;
import ru.belrolia.reader4.util.network.NetworkWrapper;
import ru.belrolia.reader4.util.network.RequestResult;
import ru.belrolia.reader4.util.network.WebUtil;
import ru.belrolia.riadata.core.model.IArticle;

public class FeedUpdateThread extends Thread {
    public final Feed feed;
    /**
     * Passed unchanged to updateCachedBlock for each block's main response; external article
     * responses are stored with a fixed mode instead.
     */
    public final int updateMode;
    /**
     * Keys are external id hash codes and the value 1 marks an id already handled;
     * SparseIntArray.get returns 0 for keys never put.
     */
    public final SparseIntArray seenHashes = new SparseIntArray();

    public FeedUpdateThread(Feed feed, int updateMode) {
        super();
        this.feed = feed;
        this.updateMode = updateMode;
    }

    @Override
    public void run() {
        super.run();
        // Resolved once and sent with every request this run makes, for blocks and external
        // articles alike.
        String checkedUserAgentValue = WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()));
        String articlesUrlPrefix = HandshakeManager.getSourceUrl(40);
        String searchUrlPrefix = HandshakeManager.getSourceUrl(120);
        // Both prefixes must be non-empty, or no block is fetched and FeedBlockLoader is not run
        // either.
        if (!TextUtils.isEmpty(articlesUrlPrefix) && !TextUtils.isEmpty(searchUrlPrefix)) {
            for (Block b : feed.getBlocks()) {
                // Blocks whose content type is not "articles" (case-insensitive) are passed over
                // without any request.
                if ("articles".equalsIgnoreCase(b.getContentType())) {
                    // Checked before each articles block, so selecting another feed stops the run
                    // between requests. Returning here also skips FeedBlockLoader, while blocks
                    // already updated keep their new cache data.
                    if (!ArticleHelper.getInstance().isCurrentFeed(feed.getId())
                            && !ru.belrolia.reader4.FeedLoader.getInstance().isCurrentFeed(feed.getId())) {
                        new StringBuilder().append("user selected another feed, loading feed: ").append(feed.getId())
                                .append(" discontinued ");
                        return;
                    }
                    // isNeedId becomes true only for a "searchsearchsearch" block whose query
                    // argument names include "id" (case-insensitive); every other block leaves it
                    // false.
                    boolean isNeedId = false;
                    if ("searchsearchsearch".equalsIgnoreCase(b.getComplexId())) {
                        for (int i = 0; i < b.getDataUrlQueryArgs().getNames().length; i++) {
                            if ("id".equalsIgnoreCase(b.getDataUrlQueryArgs().getNames()[i])) {
                                isNeedId = true;
                                break;
                            }
                        }
                    }
                    String url;
                    String uri;
                    // Three cases set url and uri. Search blocks with an id use the article
                    // prefix, other search blocks use the search prefix with its query removed,
                    // and all remaining blocks ask for an update URL by complex id.
                    if (isNeedId) {
                        url = ApiEngineHelper.getInstance()
                                .getPreparedUrl(articlesUrlPrefix, b.getDataUrlQueryArgs().getNames(), b.getDataUrlQueryArgs().getValues());
                        uri = articlesUrlPrefix;
                    } else if ("searchsearchsearch".equalsIgnoreCase(b.getComplexId())) {
                        URL urlPath = null;
                        try {
                            urlPath = new URL(searchUrlPrefix);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        if (urlPath != null) {
                            uri = urlPath.getProtocol() + "://" + urlPath.getAuthority() + urlPath.getPath();
                        } else {
                            uri = null;
                        }
                        if (TextUtils.isEmpty(uri)) {
                            continue;
                        }
                        url = null;
                    } else {
                        url = ApiEngineHelper.getInstance().getUpdateBlockUrl(articlesUrlPrefix, b.getComplexId());
                        uri = articlesUrlPrefix;
                    }
                    // Every search block gets its url rebuilt from uri and the block's own query
                    // arguments. A non-search block falls back to the same call on the article
                    // prefix when getUpdateBlockUrl gave an empty value.
                    if ("searchsearchsearch".equalsIgnoreCase(b.getComplexId()) || TextUtils.isEmpty(url)) {
                        url = ApiEngineHelper.getInstance().getPreparedUrl(uri, b.getDataUrlQueryArgs().getNames(), b.getDataUrlQueryArgs().getValues());
                    }
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    new StringBuilder().append("try to update block:").append(b.getComplexId());
                    // A failed response skips both the cache update and the external articles for
                    // this block, and the loop goes on to the next block.
                    RequestResult res = NetworkWrapper.getArticlesResult(url, checkedUserAgentValue);
                    if (NetworkHelper.isSuccessful(res.responseCode)) {
                        int updateResult = ApiEngineHelper.getInstance().updateCachedBlock(b.getComplexId(), b.getSectionId(), b.getFeedId(),
                                b.getId(), b.getIntSortBy(), b.getSortDir(), b.getLimit(), b.getTitle(), res.result, updateMode);
                        new StringBuilder().append("updated block:").append(b.getComplexId()).append(" with result:")
                                .append(updateResult);
                        ArticleBundle bundle = ApiEngineHelper.getInstance().getShortExternalArticles(b.getComplexId());
                        if (bundle != null && bundle.getList() != null && !bundle.getList().isEmpty()) {
                            for (IArticle a : bundle.getList()) {
                                // Only ArticleShort entries with both an external id and an
                                // external issuer are fetched; all other list entries are ignored.
                                if (a instanceof ArticleShort) {
                                    ArticleShort s = (ArticleShort) a;
                                    String externalId = s.getExternalId();
                                    if (!TextUtils.isEmpty(externalId) && !TextUtils.isEmpty(s.getExternalIssuer())) {
                                        int hash = externalId.hashCode();
                                        // Deduplication keys on String.hashCode, so two ids with
                                        // equal hash codes count as one and only the first is
                                        // fetched.
                                        if (seenHashes.get(hash) == 1) {
                                            continue;
                                        }
                                        // Marked before the request, so an id whose URL is empty
                                        // or whose fetch fails is not tried again for later
                                        // blocks.
                                        seenHashes.put(hash, 1);
                                        // The external request goes to the block's uri with issuer
                                        // and id as its only query arguments, not with the block's
                                        // own arguments.
                                        String preparedUrl = ApiEngineHelper.getInstance().getPreparedUrl(uri, new String[]{"issuer", "id"}, new String[]{s.getExternalIssuer(), s.getExternalId()});
                                        if (TextUtils.isEmpty(preparedUrl)) {
                                            continue;
                                        }
                                        new StringBuilder().append("prepared external url:").append(preparedUrl);
                                        // res is reused for each external response; a failed fetch
                                        // is ignored and the loop moves on to the next article.
                                        res = NetworkWrapper.getArticlesResult(preparedUrl, checkedUserAgentValue);
                                        if (NetworkHelper.isSuccessful(res.responseCode)) {
                                            ApiEngineHelper.getInstance()
                                                    .updateCachedBlock(b.getComplexId(), b.getSectionId(), b.getFeedId(), b.getId(), b.getIntSortBy(), b.getSortDir(),
                                                            b.getLimit(), b.getTitle(), res.result, 10);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // run is called directly, so post-processing executes on this thread after every block
            // has been handled.
            FeedBlockLoader postProcessor = new FeedBlockLoader(feed);
            postProcessor.run();
            return;
        }
        new StringBuilder().append("search source from hs: ").append(searchUrlPrefix).append(" article source from hs: ")
                .append(articlesUrlPrefix);
    }
}
