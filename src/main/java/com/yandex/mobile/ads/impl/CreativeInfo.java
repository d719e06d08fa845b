/*
 * A mutable holder for a creative's identifiers, type, media URL, click URL and an integer state.
 * Only the media URL accessors are synchronized; the other fields are read and written without
 * locking.
 */
package com.yandex.mobile.ads.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CreativeInfo {

    @Nullable
    private String adId;
    @Nullable
    private String id;
    @Nullable
    private String type;
    @Nullable
    private String mediaUrl;
    @Nullable
    private String clickUrl;

    /**
     * The state is 1 until setState is called.
     */
    private int state = 1;

    @Nullable
    public String getClickUrl() {
        return clickUrl;
    }

    @Nullable
    public String getAdId() {
        return adId;
    }

    public void setId(@Nullable final String id) {
        this.id = id;
    }

    @Nullable
    public String getType() {
        return type;
    }

    public synchronized void setMediaUrl(@Nullable final String mediaUrl) {
        // Null or empty values are ignored, so an earlier non-empty URL is kept and cannot be
        // cleared through this setter.
        if (!TextUtils.isEmpty(mediaUrl)) {
            this.mediaUrl = mediaUrl;
        }
    }

    @Nullable
    public synchronized String getMediaUrl() {
        return mediaUrl;
    }

    public void setClickUrl(@Nullable final String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setAdId(@Nullable final String adId) {
        this.adId = adId;
    }

    @Nullable
    public String getId() {
        return id;
    }

    /**
     * The field itself is nullable, and getType returns null until this is called.
     */
    public void setType(@NonNull final String type) {
        this.type = type;
    }

    public void setState(final int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
