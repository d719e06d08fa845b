package ru.belrolia.reader4.relap;

import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.relap.model.RelapCacheItem;

/**
 * Hands received recommendations to the screen: the event is posted from the main thread, where
 * the body adapter changes its rows.
 */
public final class ThreadRecommendationIncome {
    private ThreadRecommendationIncome() {
    }

    public static void send(RelapCacheItem item) {
        if (item == null) {
            return;
        }
        ReaderApp.getInstance().getMainHandler().post(() -> new RelapRecommendationIncomeEvent(item).post());
    }
}
