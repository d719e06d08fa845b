/*
 * Keeps string id sets in static LinkedHashSet fields: read, seen, article and deep-view ids.
 * Every method is synchronized on the receiving object, and INSTANCE is the shared object whose
 * lock guards these sets.
 */
package com;

import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class ReadStateCache {
    public static final ReadStateCache INSTANCE = new ReadStateCache();
    public static final Set<String> readIds = new LinkedHashSet();
    public static final Set<String> seenIds = new LinkedHashSet();
    public static final Set<String> pendingIds = new LinkedHashSet();
    public static final Set<String> articleIds = new LinkedHashSet();

    public static final Set<String> extraIds = new LinkedHashSet();
    public static final Set<String> deepViewIds = new LinkedHashSet();
    public static final int MAX_SIZE = 8;

    /**
     * A null id is ignored, but an empty string is stored. isSeen will still report false for it.
     */
    public final synchronized void markSeen(String articleId) {
        if (articleId != null) {
            seenIds.add(articleId);
        }
    }

    public final synchronized void markArticleIdAndValue(String id) {
        if (id != null) {
            deepViewIds.add(id);
        }
    }

    /**
     * A null id throws through checkNotNullParameter, and an empty id is dropped without being
     * stored.
     */
    public final synchronized void markArticleId(String articleId) {
        Intrinsics.checkNotNullParameter(articleId, "articleId");
        if (articleId.length() == 0) {
            return;
        } else {
            articleIds.add(articleId);
            return;
        }
    }
    public final synchronized void markRead(String articleId) {
        if (articleId != null) {
            readIds.add(articleId);
        }
    }

    /**
     * Null and empty ids return false before the set is consulted. This matches markSeen, which
     * never stores null.
     */
    public final synchronized boolean isSeen(String articleId) {
        if (articleId == null || articleId.length() == 0) {
            return false;
        }
        return seenIds.contains(articleId);
    }
    /**
     * This looks up ids added by markArticleIdAndValue. Null throws, and an empty string is
     * checked like any other value.
     */
    public final synchronized boolean containsKey(String articleIdAndValueScreenDeepView) {
        Intrinsics.checkNotNullParameter(articleIdAndValueScreenDeepView, "articleIdAndValueScreenDeepView");
        return deepViewIds.contains(articleIdAndValueScreenDeepView);
    }

    public final synchronized boolean hasArticleId(String articleId) {
        Intrinsics.checkNotNullParameter(articleId, "articleId");
        if (articleId.length() == 0) {
            return false;
        } else
            return articleIds.contains(articleId);
    }

    public final synchronized boolean isRead(String articleId) {
        if (articleId == null || articleId.length() == 0) {
            return false;
        }
        return readIds.contains(articleId);
    }
}
