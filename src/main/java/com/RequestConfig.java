/*
 * Holds the settings for one request: three fixed identifying strings set through create, plus a
 * mutable listener, timeout, referrer, priority and a map of string parameters. Getters hand back
 * the stored values, except getParams. getParams returns a copy, so the map can change only
 * through putParam.
 */
package com;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class RequestConfig {
    @NonNull3
    private final String placementKey;
    @Nullable2
    private AdData listener;
    @NonNull3
    private final com.my.target.u2beu2be settings = com.my.target.u2beu2be.ʾ();
    @NonNull3
    private final String bannerType;
    @NonNull3
    private final String sourceUrl;
    @NonNull3
    private final HashMap<String, String> params = new HashMap<>();
    /**
     * The default of 10000 applies until setTimeoutMs is called, and that setter accepts any int
     * without a range check.
     */
    private int timeoutMs = 10000;
    @Nullable2
    private String referrer;
    private float priority = 0.0f;

    private RequestConfig(@NonNull3 String placementKey, @NonNull3 String bannerType, @NonNull3 String sourceUrl) {
        this.placementKey = placementKey;
        this.bannerType = bannerType;
        this.sourceUrl = sourceUrl;
    }

    @NonNull3
    public static RequestConfig create(@NonNull3 String placementKey, @NonNull3 String bannerType, @NonNull3 String sourceUrl) {
        return new RequestConfig(placementKey, bannerType, sourceUrl);
    }

    public void setListener(@Nullable2 AdData adData) {
        this.listener = adData;
    }

    /**
     * Null or empty keys are silently ignored, since TextUtils.isEmpty is true for both. A null
     * value deletes the key, so putParam("a", null) removes an earlier "a" entry.
     */
    public void putParam(@NonNull3 String key, @Nullable2 String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (value == null) {
            this.params.remove(key);
            return;
        }
        this.params.put(key, value);
    }

    @NonNull3
    public String getSourceUrl() {
        return this.sourceUrl;
    }

    @NonNull3
    public Map<String, String> getParams() {
        // Shallow copy: edits to the returned map leave this config's parameters unchanged.
        return new HashMap<String, String>(this.params);
    }

    public float getPriority() {
        return this.priority;
    }

    @Nullable2
    public AdData getListener() {
        return this.listener;
    }

    @NonNull3
    public String getPlacementKey() {
        return this.placementKey;
    }

    @Nullable2
    public String getReferrer() {
        return this.referrer;
    }

    @NonNull3
    public String getBannerType() {
        return this.bannerType;
    }

    @NonNull3
    public com.my.target.u2beu2be getSettings() {
        return this.settings;
    }

    public int getTimeoutMs() {
        return this.timeoutMs;
    }

    public void setPriority(float priority) {
        this.priority = priority;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setReferrer(@Nullable2 String referrer) {
        this.referrer = referrer;
    }
}
