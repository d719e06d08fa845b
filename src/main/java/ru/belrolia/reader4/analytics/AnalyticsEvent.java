/*
 * Holds an analytics event assembled through the nested fluent Builder and converts it into a
 * String map or an Android Bundle. Unset optional fields stay null, and build copies them in,
 * substituting a default product when none was set. Both exporters write the extras first and then
 * each non-empty named field under a fixed key, so a named field replaces an extra with the same
 * key. Event type and product take part in equality but are never exported.
 */
package ru.belrolia.reader4.analytics;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Size;

import com.Internal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Provides a structure of the analytics event.
 *
 * @see AnalyticsEvent.Builder to find out how to instantiate this class.
 */
public class AnalyticsEvent {

    private static final String LOCALE = "ru-ru";
    private static final String DEFAULT_PRODUCT = "app";
    @Nullable private final String eventType;
    @Nullable private final String product;
    @Nullable private final String entryPoint;
    @Nullable private final String feed;
    @Nullable private final String articleId;
    @Nullable private final String issuerMediaId;
    @Nullable @Internal private final String screen;
    @Nullable private final String query;
    @Nullable private final String label;
    @Nullable private final String articleType;
    /**
     * Holds a copy of the builder's map taken at build time, so later putExtra calls on that
     * builder do not change this event.
     */
    @Nullable private HashMap<String, String> extras;

    /**
     * Compares the ten string fields with null-safe equality and leaves extras out. Two events
     * that differ only in extras are therefore equal and hash alike.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AnalyticsEvent action = (AnalyticsEvent) o;
        return Objects.equals(eventType, action.eventType) &&
                Objects.equals(product, action.product) &&
                Objects.equals(entryPoint, action.entryPoint) &&
                Objects.equals(feed, action.feed) &&
                Objects.equals(articleId, action.articleId) &&
                Objects.equals(issuerMediaId, action.issuerMediaId) &&
                Objects.equals(screen, action.screen) &&
                Objects.equals(query, action.query) &&
                Objects.equals(label, action.label) &&
                Objects.equals(articleType, action.articleType);
    }

    /**
     * Hashes exactly the fields that equals compares, which keeps the two methods consistent.
     */
    @Override public int hashCode() {
        return Objects.hash(eventType, product, entryPoint, feed, articleId, issuerMediaId, screen, query, label, articleType);
    }

    /**
     * Returns a map with parameters of the event.
     */
    @NonNull
    public HashMap<String, String> toMap() {
        // Builds a new map on every call, so callers can modify the result without affecting the
        // event.
        HashMap<String, String> map = new HashMap<>();

        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {

                final Object keyObject = entry.getKey();
                final Object valueObject = entry.getValue();
                // Skips entries whose key or value is not a String, including null keys or values,
                // since null fails instanceof.
                if (!(keyObject instanceof String) || !(valueObject instanceof String)) {
                    continue;
                }

                String key = (String) keyObject;
                String value = (String) valueObject;
                map.put(key, value);
            }
        }
        // Writes named fields after the extras. For example, putExtra("feed","x") together with
        // setFeed("news") yields feed=news. Empty strings are treated like null and omitted, and
        // entryPoint is exported under the key "section".
        if (!TextUtils.isEmpty(entryPoint)) {
            map.put("section", entryPoint);
        }

        if (!TextUtils.isEmpty(feed)) {
            map.put("feed", feed);
        }

        if (!TextUtils.isEmpty(articleId)) {
            map.put("article_id", articleId);
        }

        if (!TextUtils.isEmpty(issuerMediaId)) {
            map.put("issuer_media_id", issuerMediaId);
        }


        if (!TextUtils.isEmpty(screen)) {
            map.put("screen", screen);
        }

        if (!TextUtils.isEmpty(query)) {
            map.put("query", query);
        }

        if (!TextUtils.isEmpty(label)) {
            map.put("label", label);
        }

        if (!TextUtils.isEmpty(articleType)) {
            map.put("article_type", articleType);
        }

        return map;
    }

    /**
     * Returns a Bundle with parameters of the event.
     */
    @NonNull
    public Bundle getBundle() {
        // Mirrors toMap key for key, writing the same string entries into a new Bundle.
        Bundle bundle = new Bundle();
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {

                final Object keyObject = entry.getKey();
                final Object valueObject = entry.getValue();
                if (!(keyObject instanceof String) || !(valueObject instanceof String)) {
                    continue;
                }

                String key = (String) keyObject;
                String value = (String) valueObject;
                bundle.putString(key, value);
            }
        }
        if (!TextUtils.isEmpty(this.entryPoint)) {
            bundle.putString("section", this.entryPoint);
        }

        if (!TextUtils.isEmpty(this.feed)) {
            bundle.putString("feed", this.feed);
        }

        if (!TextUtils.isEmpty(this.articleId)) {
            bundle.putString("article_id", this.articleId);
        }

        if (!TextUtils.isEmpty(this.issuerMediaId)) {
            bundle.putString("issuer_media_id", this.issuerMediaId);
        }

        if (!TextUtils.isEmpty(this.screen)) {
            bundle.putString("screen", this.screen);
        }

        if (!TextUtils.isEmpty(this.query)) {
            bundle.putString("query", this.query);
        }

        if (!TextUtils.isEmpty(this.label)) {
            bundle.putString("label", this.label);
        }

        if (!TextUtils.isEmpty(this.articleType)) {
            bundle.putString("article_type", this.articleType);
        }

        return bundle;
    }

    protected AnalyticsEvent(Builder builder) {
        eventType = builder.eventType;
        // Falls back to DEFAULT_PRODUCT when setProduct was never called. Every other field stays
        // null when unset.
        if (builder.product == null) {
            product = DEFAULT_PRODUCT;
        } else {
            product = builder.product;
        }
        entryPoint = builder.entryPoint;
        feed = builder.feed;
        articleId = builder.articleId;
        issuerMediaId = builder.issuerMediaId;
        screen = builder.screen;
        query = builder.query;
        label = builder.label;
        articleType = builder.articleType;
        extras = builder.extras == null ? null : new HashMap<>(builder.extras);
    }

    /**
     * This class allows to make set of it's field using fluent style builder pattern.
     */
    public static class Builder {
        @Nullable private String eventType;
        @Nullable private String product;
        @Nullable private String entryPoint;
        @Nullable private String feed;
        @Nullable private String articleId;
        @Nullable private String issuerMediaId;
        @Nullable @Internal private String screen;
        @Nullable private String query;
        @Nullable private String label;
        @Nullable private String articleType;
        @Nullable private HashMap<String, String> extras;

        /**
         * Set type of the event.
         */
        public Builder setEventType(@NonNull @Size(min = 1, max = 6) String val) {
            // The Size annotation states an expected length of 1 to 6 characters, but this setter
            // does not enforce it.
            eventType = val;
            return this;
        }

        /**
         * Set type of the product that produced event.
         */
        public Builder setProduct(@NonNull @Size(min = 1, max = 6) String val) {
            product = val;
            return this;
        }
        /**
         * Set chain of the actions that initiated the event.
         */
        public Builder setEntryPoint(@NonNull @Size(min = 1, max = 40) String val) {
            entryPoint = val;
            return this;
        }

        /**
         * Set feed identificator.
         */
        public Builder setFeed(@NonNull @Size(min = 1, max = 40) String val) {
            feed = val;
            return this;
        }

        /**
         * Set article identificator.
         */
        public Builder setArticleId(@NonNull @Size(min = 1, max = 40) String articleId) {
            this.articleId = articleId;
            return this;
        }

        /**
         * Set issuer identificator.
         */
        public Builder setIssuerMediaId(@NonNull @Size(min = 1, max = 40) String issuerMediaId) {
            this.issuerMediaId = issuerMediaId;
            return this;
        }

        /**
         * Set screen identificator.
         */
        public Builder setScreen(@NonNull @Size(min = 1, max = 40) @Internal String screen) {
            this.screen = screen;
            return this;
        }

        /**
         * Set search query string.
         */
        public Builder setQuery(@NonNull @Size(min = 1, max = 40) String query) {
            this.query = query;
            return this;
        }

        /**
         * Set specific label for event.
         */
        public Builder setLabel(@NonNull @Size(min = 1, max = 40) String label) {
            this.label = label;
            return this;
        }

        /**
         * Set specific label for event.
         */
        public Builder setNullableLabel(@NonNull @Nullable @Size(min = 1, max = 40) String label) {
            // Stores the label exactly as setLabel does, null included.
            this.label = label;
            return this;
        }

        /**
         * Set the article type identificator.
         */
        public Builder setArticleType(@Nullable @Size(min = 1, max = 40) String variable) {
            // Leaves any previously set type in place when given null or empty input, rather than
            // clearing it. Other values are stored in lower case, so "Photo" becomes "photo".
            if (TextUtils.isEmpty(variable)) {
                return this;
            }
            this.articleType = variable.toLowerCase(Locale.ROOT);
            return this;
        }

        /**
         * Set event to the search.
         * This is a starting point of reader action chain.
         */
        public Builder fromSearch() {
            // Each from* method overwrites entryPoint, so whichever of them or setEntryPoint runs
            // last wins.
            entryPoint = "search";
            return this;
        }

        /**
         * Set event to the article that contain an article related to that.
         * This is a starting point of reader action chain.
         */
        public Builder fromRelated() {
            entryPoint = "related";
            return this;
        }

        /**
         * Set event to the category that contain an article from push notification in the list.
         * This is a starting point of reader action chain.
         */
        public Builder fromNotification() {
            entryPoint = "notification";
            return this;
        }


        /** Set event to the widget.
         * This is a starting point of reader action chain.
         */
        public Builder fromWidget() {
            entryPoint = "widget";
            return this;
        }

        /**
         * Set event to the favorites list that contain the stored article.
         * This is a starting point of reader action chain.
         */
        public Builder fromFavorites() {
            entryPoint = "favorites";
            return this;
        }

        /**
         * Adds an extra parameter to the event.
         */
        public Builder putExtra(@NonNull String key, @NonNull String val) {
            // Creates the map lazily on the first extra. A repeated key replaces the earlier
            // value.
            if (extras == null) {
                extras = new HashMap<>();
            }

            extras.put(key, val);
            return this;
        }

        /**
         * Returns the {@link AnalyticsEvent} based on fields of this builder.
         */
        public AnalyticsEvent build() {
            // Creates a new event from the builder's current state on each call, so one builder
            // can produce several events.
            return new AnalyticsEvent(this);
        }
    }
}
