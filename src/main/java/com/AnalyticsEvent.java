package com;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one analytics event, built with {@link Builder} (also reachable as
 * {@link AnalyticsEventBuilder}) and handed to the trackers as a Bundle or a map. Each named setter
 * stores its value under a fixed key; empty values are left out; a later value for a key replaces
 * the earlier one.
 */
public class AnalyticsEvent {
    private final LinkedHashMap<String, String> params;

    protected AnalyticsEvent(Map<String, String> params) {
        this.params = new LinkedHashMap<>(params);
    }

    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    public HashMap<String, String> toMap() {
        return new HashMap<>(params);
    }

    public static class Builder {
        private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

        public Builder put(String key, String value) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                params.put(key, value);
            }
            return this;
        }

        public Builder addParam(String key, String value) {
            return put(key, value);
        }

        public Builder withParam(String key, String value) {
            return put(key, value);
        }

        public Builder setId(String value) {
            return put("id", value);
        }

        public Builder setArticleId(String value) {
            return put("article_id", value);
        }

        public Builder setType(String value) {
            return put("type", value);
        }

        public Builder setArticleType(String value) {
            return put("article_type", value == null ? null : value.toLowerCase());
        }

        public Builder setCategory(String value) {
            return put("category", value);
        }

        public Builder setScreen(String value) {
            return put("screen", value);
        }

        public Builder setScreenName(String value) {
            return put("screen_name", value);
        }

        public Builder setScreenType(String value) {
            return put("screen_type", value);
        }

        public Builder setObjectName(String value) {
            return put("object_name", value);
        }

        public Builder setEntryPoint(String value) {
            return put("section", value);
        }

        public Builder setSectionTitle(String value) {
            return put("section_title", value);
        }

        public Builder setSectionName(String value) {
            return put("section_name", value);
        }

        public Builder setFeed(String value) {
            return put("feed", value);
        }

        public Builder setFeedTitle(String value) {
            return put("feed_title", value);
        }

        public Builder setFeedName(String value) {
            return put("feed_name", value);
        }

        public Builder setQuery(String value) {
            return put("query", value);
        }

        /** The event comes from the search screen. */
        public Builder setSearchScreen() {
            return put("section", "search");
        }

        /** The event comes from the favourites list. */
        public Builder setFavoritesScreen() {
            return put("section", "favorites");
        }

        public AnalyticsEvent build() {
            return new AnalyticsEvent(params);
        }
    }

    public static class AnalyticsEventBuilder extends Builder {
    }
}
