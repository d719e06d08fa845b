package com;

import android.text.TextUtils;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader4.util.network.NetworkHelper;
import ru.belrolia.reader4.util.network.NetworkWrapper;
import ru.belrolia.reader4.util.network.RequestResult;
import ru.belrolia.reader4.util.network.WebUtil;

/**
 * Loads the next page of one block of a feed (the block whose list was scrolled to its end, a
 * search or a tag block): the block's "next" piece from the engine's cache is requested from the
 * articles source, the answer is appended to the cached block (page mode 3), and the feed's bundle
 * is built and posted again, as {@link FeedUpdateThread} does for a whole feed.
 */
public class FeedPageTask extends Thread {
    private static final int NEXT_PAGE = 3;

    public final Feed feed;
    public final String blockId;

    public FeedPageTask(Feed feed, String blockId) {
        super();
        this.feed = feed;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        String articlesUrlPrefix = HandshakeManager.getSourceUrl(40);
        if (TextUtils.isEmpty(articlesUrlPrefix) || feed.getBlocks() == null) {
            return;
        }
        String userAgent = WebUtil.getCheckedUserAgentValue(ApiEngineHelper.getInstance().getUserAgent(ReaderApp.getInstance()));
        for (Block b : feed.getBlocks()) {
            if (!blockId.equalsIgnoreCase(b.getComplexId())) {
                continue;
            }
            String url = ApiEngineHelper.getInstance().getNextPageBlockUrl(articlesUrlPrefix, b.getComplexId());
            if (TextUtils.isEmpty(url)) {
                return;
            }
            RequestResult res = NetworkWrapper.getArticlesResult(url, userAgent);
            if (NetworkHelper.isSuccessful(res.responseCode)) {
                ApiEngineHelper.getInstance().updateCachedBlock(b.getComplexId(), b.getSectionId(), b.getFeedId(),
                        b.getId(), b.getIntSortBy(), b.getSortDir(), b.getLimit(), b.getTitle(), res.result, NEXT_PAGE);
                new FeedBlockLoader(feed).setNextPage(true).run();
            }
            return;
        }
    }
}
