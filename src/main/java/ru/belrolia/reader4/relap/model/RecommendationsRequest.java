package ru.belrolia.reader4.relap.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks the recommendation service for the articles similar to a page: how many, how many of them
 * advertising, in which picture format.
 */
public class RecommendationsRequest {
    @SerializedName("limit")
    public final int limit;
    @SerializedName("ads")
    public final int ads;
    @SerializedName("image_type")
    public final String type;
    @SerializedName("url")
    public final String url;

    public RecommendationsRequest(int limit, int ads, String type, String url) {
        this.limit = limit;
        this.ads = ads;
        this.type = type;
        this.url = url;
    }
}
