package com;

import android.text.TextUtils;

/**
 * The app's analytics event ({@link ru.belrolia.reader4.analytics.AnalyticsEvent}) as the
 * flattened classes build it, with {@link Builder} or {@link AnalyticsEventBuilder} (the same
 * setters, each returning its own builder type).
 * The named setters that the event already knows (article id, query, article type) fill its
 * fields; every other parameter goes into its extras under a fixed key.
 * Empty values are left out; a later value for a key replaces the earlier one.
 */
public class AnalyticsEvent extends ru.belrolia.reader4.analytics.AnalyticsEvent {

    protected AnalyticsEvent(ru.belrolia.reader4.analytics.AnalyticsEvent.Builder builder) {
        super(builder);
    }

    /** The setters both builders share; each returns the builder it was called on. */
    public abstract static class Params<B extends Params<B>> {
        private final ru.belrolia.reader4.analytics.AnalyticsEvent.Builder event =
                new ru.belrolia.reader4.analytics.AnalyticsEvent.Builder();

        public B put(String key, String value) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                event.putExtra(key, value);
            }
            return self();
        }

        public B addParam(String key, String value) {
            return put(key, value);
        }

        public B withParam(String key, String value) {
            return put(key, value);
        }

        public B setId(String value) {
            return put("id", value);
        }

        public B setArticleId(String value) {
            if (!TextUtils.isEmpty(value)) {
                event.setArticleId(value);
            }
            return self();
        }

        public B setType(String value) {
            return put("type", value);
        }

        public B setArticleType(String value) {
            event.setArticleType(value);
            return self();
        }

        public B setCategory(String value) {
            return put("category", value);
        }

        public B setScreenName(String value) {
            return put("screen_name", value);
        }

        public B setScreenType(String value) {
            return put("screen_type", value);
        }

        public B setObjectName(String value) {
            return put("object_name", value);
        }

        public B setSectionTitle(String value) {
            return put("section_title", value);
        }

        public B setSectionName(String value) {
            return put("section_name", value);
        }

        public B setFeedTitle(String value) {
            return put("feed_title", value);
        }

        public B setFeedName(String value) {
            return put("feed_name", value);
        }

        public B setAction(String value) {
            return put("action", value);
        }

        public B setQuery(String value) {
            if (!TextUtils.isEmpty(value)) {
                event.setQuery(value);
            }
            return self();
        }

        /** The event comes from the search screen. */
        public B setSearchScreen() {
            event.fromSearch();
            return self();
        }

        /** The event comes from the favourites list. */
        public B setFavoritesScreen() {
            event.fromFavorites();
            return self();
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        public AnalyticsEvent build() {
            return new AnalyticsEvent(event);
        }
    }

    public static class Builder extends Params<Builder> {
    }

    public static class AnalyticsEventBuilder extends Params<AnalyticsEventBuilder> {
    }
}
