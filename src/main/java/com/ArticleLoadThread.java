/*
 * Background thread that, from a feed id, article id and article metadata, finds the feed, merges
 * the cached article bundles of its article blocks, picks the matching article and posts a start
 * of ArticleActivity. run sets the feed field that loadArticleBundle then reads, so
 * loadArticleBundle must not be called before run has found a feed. The activity is started
 * whether or not the article is found; the isArticleLoaded extra tells which.
 */
package com;

import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

import ru.belrolia.reader.activity.ArticleActivity;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.riadata.core.model.IArticle;
import ru.belrolia.riadata.core.utils.StarterActivity;

public class ArticleLoadThread extends Thread {

    public final String feedId;
    public final String articleId;
    public final String issuer;
    public final String url;
    public final String title;

    /**
     * Null until run finds the feed; loadArticleBundle dereferences it without a check.
     */
    public Feed feed;

    public ArticleLoadThread(String feedId, String articleId, String issuer, String url, String title) {
        this.feedId = feedId;
        this.articleId = articleId;
        this.issuer = issuer;
        this.url = url;
        this.title = title;
    }

    @Override
    public void run() {
        super.run();
        // Any null or empty value among the five strings ends the thread without opening anything.
        if (!TextUtils.isEmpty(feedId) && !TextUtils.isEmpty(articleId) && !TextUtils.isEmpty(issuer) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
            feed = HandshakeManager.getFeedById(feedId);
            // When the feed is not known yet, the saved handshake is loaded once and the lookup
            // retried.
            if (feed == null) {
                HandshakeManager.loadSavedHandshake();
                feed = HandshakeManager.getFeedById(feedId);
            }
            // If the retry also fails, no activity is started.
            if (feed != null) {
                ArticleBundle bundle = loadArticleBundle();
                // Stays null when no ArticleFull in the bundles has the id, compared
                // case-insensitively.
                ArticleFull articleFull = null;
                if (bundle != null && bundle.getList() != null) {
                    // The last matching article wins
                    for (IArticle article : bundle.getList()) {
                        if (article instanceof ArticleFull && this.articleId.equalsIgnoreCase(((ArticleFull) article).getId())) {
                            articleFull = (ArticleFull) article;
                        }
                    }
                }
                openArticleActivity(articleFull);
            }
        }
    }

    /**
     * Combines every block whose content type is "articles" in any letter case: the first cached
     * bundle with a non-empty list becomes the result, and the lists of later bundles are appended
     * to that bundle's list in place. Returns null when no such block has cached articles.
     */
    public final ArticleBundle loadArticleBundle() {
        ArticleBundle result = null;
        List<Block> blocks = feed.getBlocks();
        for (Block block : blocks) {
            if ("articles".equalsIgnoreCase((block.getContentType()))) {
                // Cache key is a plain concatenation, e.g. section "news", feed "main", id 3 give
                // "newsmainwidget3".
                String cacheId = (block.getSectionId() + block.getFeedId() + "widget" + block.getId());
                ArticleBundle bundle;
                ApiEngineHelper helper = ApiEngineHelper.getInstance();
                bundle = helper.getArticlesFromCache(ReaderApp.getInstance2(), cacheId);

                // Missing, list-less or empty bundles are skipped, so they never become the
                // result.
                if (bundle != null && bundle.getList() != null && !bundle.getList().isEmpty()) {
                    if (result == null) result = bundle;
                    else result.getList().addAll(bundle.getList());
                }
            }
        }
        return result;
    }

    public final void openArticleActivity(ArticleFull article) {
        boolean isArticleLoaded = article != null;
        StarterActivity.StarterActivityBuilder builder = new StarterActivity.StarterActivityBuilder(ArticleActivity.class);
        builder.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addStringExtra("ArticleId", articleId)
                .addStringExtra("Issuer", issuer)
                .addStringExtra("Url", url)
                .addStringExtra("Title", title)
                .addBooleanExtra("isArticleLoaded", isArticleLoaded)
                .addIntegerExtra("article_parent_source", 50)
                .addBooleanExtra("isFromWidget", true);
        // The full article is attached only when it was found.
        if (isArticleLoaded) builder.addSerializableExtra("fullOneArticle", article);
        StarterActivity starterActivity = builder.build();
        // The built starter is posted to the handler from getMainHandler instead of running on
        // this thread.
        ReaderApp.getInstance2().getMainHandler().post(starterActivity);
    }
}
