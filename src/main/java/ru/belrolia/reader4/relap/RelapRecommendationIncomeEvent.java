package ru.belrolia.reader4.relap;

import ru.belrolia.reader4.event.BaseEvent;
import ru.belrolia.reader4.relap.model.RelapCacheItem;

/**
 * The recommendations of an article arrived (or were found in the cache): the article body's
 * adapter puts them in place of the "read also" title.
 */
public class RelapRecommendationIncomeEvent extends BaseEvent {
    private final RelapCacheItem relapCacheItem;

    public RelapRecommendationIncomeEvent(RelapCacheItem relapCacheItem) {
        this.relapCacheItem = relapCacheItem;
    }

    public RelapCacheItem getRelapCacheItem() {
        return relapCacheItem;
    }
}
