/*
 * Logs an article screen depth event to analytics at most once per pair of listener id and value.
 * The pair is joined into one key that ReadStateCache remembers after the event is logged, so a
 * repeated onEvent with the same value does nothing.
 */
package ru.belrolia.reader5.util;

import android.text.TextUtils;

import com.Analytics;
import com.AnalyticsEvent;
import kotlin.jvm.internal.Intrinsics;
import com.ReadStateCache;

import ru.belrolia.reader4.ReaderApp;

public final class ScreenDeepViewListener {
    public static final int $stable = 0;
    private final String id;

    public ScreenDeepViewListener(String id) {
        this.id = id;
    }

    public final String getId() {
        return this.id;
    }

    public final void onEvent(String value) {
        // An empty or null id or value skips both the logging and the marking.
        if (!TextUtils.isEmpty(this.id) && !TextUtils.isEmpty(value)) {
            String key = this.id + value;
            if (!ReadStateCache.INSTANCE.containsKey(key)) {
                // log the event
                Intrinsics.checkNotNull(value);
                AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder()
                        .put("ArticleScreenDeepView", value);
                Analytics.Companion.getInstance().logEvent(ReaderApp.getInstance(), "ArticleScreen", builder.build());

                // remember the key so the event is logged only once
                ReadStateCache.INSTANCE.markArticleIdAndValue(key);
            }
        }
    }
}
