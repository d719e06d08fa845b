/*
 * A shared instance that creates a new StubAdsItem on each call, under a lock.
 */
package com;

import ru.belrolia.reader4.data.article.body.StubAdsItem;

public final class StubAdsProvider {
    public static final StubAdsProvider instance = new StubAdsProvider();

    public final synchronized StubAdsItem newStubAdsItem() {
        return new StubAdsItem();
    }
}
