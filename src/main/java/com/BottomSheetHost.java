/*
 * Declares three ways for a host to open a bottom sheet: from a Bundle, from a Bundle as a web
 * view article, or from an article with its feed, placement and push flag. Each static $default
 * method fills in omitted arguments: it replaces every argument whose mask bit is set with its
 * default, then calls the matching abstract method on host.
 */
package com;

import android.os.Bundle;

import ru.belrolia.reader4.data.article.ArticleShort;
import ru.belrolia.reader4.data.hs.Feed;

public interface BottomSheetHost {

    // Default-argument bridge: bit 2 of mask resets fromPush to false.
    static void showBottomSheetArticle$default(BottomSheetHost host, Bundle bundle, boolean fromPush, int mask, Object marker) {
        // Any non-null marker throws before the host is reached, so every caller must pass null
        // here.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showBottomSheetArticle");
        }
        // Example: mask 2 with fromPush true calls showBottomSheetArticle(bundle, false), while
        // mask 0 passes true through unchanged.
        host.showBottomSheetArticle(bundle, (mask & 2) != 0 ? false : fromPush);
    }

    // Default-argument bridge: bit 2 of mask resets fromPush to false.
    static void showBottomSheetWebViewArticle$default(BottomSheetHost host, Bundle bundle, boolean fromPush, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showBottomSheetWebViewArticle");
        }
        host.showBottomSheetWebViewArticle(bundle, (mask & 2) != 0 ? false : fromPush);
    }

    // Default-argument bridge: bits 1, 2 and 8 of mask reset article, channel and fromPush.
    static void showBottomSheetArticles$default(BottomSheetHost host, ArticleShort article, Feed channel,
            ArticleShort.ArticlePlacement placement, boolean fromPush, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showBottomSheetArticles");
        }
        // placement is never replaced because bit 4 is not tested; mask 3 passes a null article
        // and a null channel along with the given placement and fromPush.
        host.showBottomSheetArticles((mask & 1) != 0 ? null : article, (mask & 2) != 0 ? null : channel, placement,
                (mask & 8) != 0 ? false : fromPush);
    }

    void showBottomSheetArticle(Bundle bundle, boolean fromPush);

    void showBottomSheetWebViewArticle(Bundle bundle, boolean fromPush);

    void showBottomSheetArticles(ArticleShort article, Feed channel, ArticleShort.ArticlePlacement placement, boolean fromPush);
}
