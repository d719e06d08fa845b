/*
 * Decides how a tapped article opens. Items in a horizontal block or a tag list open alone through
 * showBottomSheetArticle. Every other placement opens the article sheet together with the whole
 * feed, so setFeed must be called before such clicks or they do nothing.
 */
package ru.belrolia.reader5.listener;

import android.os.Bundle;

import com.ArticleNavigator;

import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.hs.Feed;
import ru.belrolia.reader5.adapter.ArticleClickListener;

public final class ArticleListClickListener implements ArticleClickListener {
    private Feed feed;
    private ArticleNavigator bottomSheet;

    /**
     * The navigator may be null, in which case no sheet is ever shown.
     */
    public ArticleListClickListener(ArticleNavigator bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    public final void setFeed(Feed feed) {
        this.feed = feed;
    }

    @Override
    public void onClick(ArticleShort articleShort, ArticleShort.ArticlePlacement articlePlacement) {
        if (articlePlacement == ArticleShort.ArticlePlacement.HORZ_BLOCK || 
                articlePlacement == ArticleShort.ArticlePlacement.TAG_LIST) {
            showOneArticle(articleShort);
        } else if (feed != null) {
            // Only placements other than HORZ_BLOCK and TAG_LIST reach here; the trailing false is
            // passed through to the navigator unchanged.
            ArticleNavigator bs = bottomSheet;
            if (bs != null) {
                bs.showBottomSheetArticles(articleShort, feed, articlePlacement, false);
            }
        }
    }

    private void showOneArticle(ArticleShort articleShort) {
        Bundle bundle = new Bundle();
        // If id or issuer is missing the bundle stays empty and no sheet is shown.
        if (articleShort.getId() != null && articleShort.getIssuer() != null) {
            // Url and Title are stored as they are and may be null; only the id and issuer are
            // required.
            bundle.putInt("article_parent_source", 0);
            bundle.putString("ArticleId", articleShort.getId());
            bundle.putString("Url", articleShort.getUrl());
            bundle.putString("Issuer", articleShort.getIssuer());
            bundle.putString("Title", articleShort.getTitle());
        }
        if (bottomSheet != null && !bundle.isEmpty()) {
            bottomSheet.showBottomSheetArticle(bundle, false);
        }
    }
}
