/*
 * Article item holding a promo feed id and an optional subtitle. The constructor checks the id
 * with Kotlin's null check and throws on null.
 */
package com;

import ru.belrolia.riadata.core.model.IArticle;
import kotlin.jvm.internal.Intrinsics;

public final class FeedPromoItem implements IArticle {
    public final String promoFeedId;
    /**
     * Not null-checked, so it may be null.
     */
    public final String subtitle;

    public FeedPromoItem(String promoFeedId, String subtitle) {
        Intrinsics.checkNotNullParameter(promoFeedId, "promoFeedId");
        this.promoFeedId = promoFeedId;
        this.subtitle = subtitle;
    }

    public final String getPromoFeedId() {
        return this.promoFeedId;
    }
}
