/*
 * Background thread that opens an article picked from a widget. run first checks that all five
 * strings are non-empty and finds the named feed, reloading the cached handshake once if the feed
 * is absent. It then gathers cached articles from that feed's article blocks and searches them for
 * the requested ID. launchArticle builds an intent for ArticleActivity, attaches the full article
 * if it was found, and posts the start task to the main thread handler.
 */
package com;

import android.content.Intent;
import android.text.TextUtils;

import ru.belrolia.reader.activity.ArticleActivity;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.riadata.core.utils.StarterActivity;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.article.ArticleBundle;
import ru.belrolia.reader4.data.article.ArticleFull;
import ru.belrolia.riadata.core.model.IArticle;
import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.data.hs.Feed;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ArticleWidgetLoader extends Thread {

    private final String feedName;
    private final String articleId;
    private final String issuer;
    private final String url;
    private final String title;

    /**
     * Set by run before loadWidgetBundle reads it; loadWidgetBundle needs it to be non-null.
     */
    private Feed feed;

    public ArticleWidgetLoader(@NonNull String feedName, @NonNull String articleId, @NonNull String issuer, @NonNull String url, @NonNull String title) {
        this.feedName = feedName;
        this.articleId = articleId;
        this.issuer = issuer;
        this.url = url;
        this.title = title;
    }

    private void launchArticle(ArticleFull article) {
        // A null article still opens the activity; this flag tells the activity whether the
        // serialized article was attached.
        boolean isArticleLoaded = article != null;

        StarterActivity.StarterActivityBuilder builder = new StarterActivity.StarterActivityBuilder(ArticleActivity.class);
        builder.addFlag(Intent.FLAG_ACTIVITY_NEW_TASK).addFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addStringExtra("ArticleId", articleId)
                .addStringExtra("Issuer", issuer)
                .addStringExtra("Url", url)
                .addStringExtra("Title", title)
                .addBooleanExtra("isArticleLoaded", isArticleLoaded)
                .addIntegerExtra("article_parent_source", 50)
                .addBooleanExtra("isFromWidget", true);
        if (isArticleLoaded) {
            builder.addSerializableExtra("fullOneArticle", article);
        }
        StarterActivity runn = builder.build();

        // Starting the activity is posted to the main handler because this method runs on the
        // loader thread.
        ReaderApp.getInstance().getMainHandler().post(runn);
    }

    @Nullable
    private ArticleBundle loadWidgetBundle() {
        ArticleBundle bundle = null;
        for (Block block : feed.getBlocks()) {
            if (!"articles".equalsIgnoreCase(block.getContentType())) {
                continue;
            }
            // The cache key joins the section ID, the feed ID, the literal widget and the block ID
            // with no separator.
            String cacheId = block.getSectionId() + block.getFeedId() + "widget" + block.getId();
            ArticleBundle articleBundle = ApiEngineHelper.getInstance().getArticlesFromCachedBlock(ReaderApp.getInstance(), cacheId);
            if (articleBundle != null && articleBundle.getList() != null && !articleBundle.getList().isEmpty()) {
                // The first non-empty bundle becomes the result and later ones append their
                // articles to its list, so that bundle's list is changed in place.
                if (bundle == null) {
                    bundle = articleBundle;
                } else {
                    bundle.getList().addAll(articleBundle.getList());
                }
            }
        }
        return bundle;
    }

    @Override
    public void run() {
        super.run();

        if (TextUtils.isEmpty(feedName) || TextUtils.isEmpty(articleId) || TextUtils.isEmpty(issuer) || TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
            return;
        }

        // If the feed is unknown, the handshake is reloaded from cache once and the lookup is
        // retried; a second miss ends the thread without opening anything.
        feed = HandshakeManager.getFeedById(feedName);
        if (feed == null) {
            HandshakeManager.loadHandshakeFromCache();
            feed = HandshakeManager.getFeedById(feedName);
        }

        if (feed == null) {
            return;
        }

        ArticleBundle bundle = loadWidgetBundle();
        ArticleFull fullArticle = null;
        if (bundle != null && bundle.getList() != null) {
            // The loop does not stop at a match, so if several articles share the ID (compared
            // ignoring case), the last one wins.
            for (final IArticle article : bundle.getList()) {
                if (article instanceof ArticleFull && articleId.equalsIgnoreCase(((ArticleFull) article).getId())) {
                    fullArticle = (ArticleFull) article;
                }
            }
        }
        launchArticle(fullArticle);
    }
}
